/*
 * Blog home screen: a header of section shortcuts above the main post list, plus a background
 * prefetch of other sections into DataCache. onClick maps each shortcut to its screen. Writing a
 * post opens a web editor when logged in and LoginActivity otherwise, and the title's right button
 * applies the same login check before opening the user's own posts. The list itself is
 * FragmentBlogsList with type 1 and a BlogsAdapter. The prefetch listeners only write cache
 * entries; two of them use the keys the friends and quality-blog screens read back.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.volley.Response;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.activity_user.LoginActivity;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsList;
import com.dorrevex.zzjyxxw.requestbean.BlogsFriendsListRequest;
import com.dorrevex.zzjyxxw.requestbean.BlogsGoodsTypeRequest;
import com.dorrevex.zzjyxxw.requestbean.BlogsHotListRequest;
import com.dorrevex.zzjyxxw.requestbean.BlogsListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsFriendsListResponse;
import com.dorrevex.zzjyxxw.responsebean.BlogsGoodsTypeResponse;
import com.dorrevex.zzjyxxw.responsebean.BlogsHotListResponse;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;

import java.util.List;

public class ActivityBlogsHome extends BaseActivity implements View.OnClickListener {

    private BlogsAdapter adapter;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // intent stays null only on the default path and on the logged-in edit path, and both
        // return before startActivity.
        Intent intent = null;
        switch (v.getId()) {
            // The editor's-pick shortcut reuses ActivityBlogsList, passing its title and list type
            // 1.
            case R.id.lin_blogs_bjtj:
                intent = new Intent(this, ActivityBlogsList.class);
                intent.putExtra("title", "编辑推荐");
                intent.putExtra("type", 1);
                break;
            case R.id.lin_blogs_bytj:

                intent = new Intent(this, ActivityBlogsFriendsList.class);
                break;
            case R.id.lin_blogs_jpbw:

                intent = new Intent(this, ActivityBlogsGoodList.class);
                break;
            case R.id.lin_blogs_rdht:

                intent = new Intent(this, ActivityBlogsHotThemeList.class);
                break;
            // When logged in, it opens the editor page in a web view with the stored "blog_app_id"
            // (an empty string if none was stored); otherwise it opens the login screen.
            case R.id.lin_blogs_edit:
                if(App.getInstance().isLogin()){
                    App.getInstance().startBaseWebViewActivity(this, "写博客", "http://api.blog-portal.example/article/add.html?appId="+SPUtils.get(this,"blog_app_id",""));
                    return;
                }else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
            default:
                return;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_home);
        setTitle("博客");
        setRightTitle("我的");

        adapter = new BlogsAdapter(this, R.layout.item_blogs_listview);

        // The header is inflated without a parent, and its five shortcut listeners are attached
        // before it is handed to the fragment.
        View headerView = View.inflate(this, R.layout.header_blogs_home, null);
        headerView.findViewById(R.id.lin_blogs_bjtj).setOnClickListener(this);
        headerView.findViewById(R.id.lin_blogs_bytj).setOnClickListener(this);
        headerView.findViewById(R.id.lin_blogs_edit).setOnClickListener(this);
        headerView.findViewById(R.id.lin_blogs_jpbw).setOnClickListener(this);
        headerView.findViewById(R.id.lin_blogs_rdht).setOnClickListener(this);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        replaceFragment(R.id.fl_content, FragmentBlogsList.newInstance(headerView, bundle, adapter));

        // The prefetch runs after the fragment is placed; its results go only to the cache, not to
        // this screen's list.
        prefetchCaches();
    }

    // Prefetches the first page of each blog section into the cache.
    private void prefetchCaches() {

        // Page 1 of the hot list is cached under "CACHE_BLOGS_HOT". When it is non-empty, the
        // first item's ocode drives a type-4 list request, cached by BlogsCacheListener as
        // "CACHE_BLOGS4" plus that ocode.
        BlogsHotListRequest hotListRequest = new BlogsHotListRequest();
        hotListRequest.page = 1;
        App.getInstance().requestJsonDataBokePost(this,  hotListRequest,  new Response.Listener<BlogsHotListResponse>() {
                    @Override
                    public void onResponse(BlogsHotListResponse response) {
                        DataCache.saveObject(response, "CACHE_BLOGS_HOT");
                        // Checks data for null and the list for emptiness, so get(0) has an item
                        // to read.
                        if(response.data!=null && response.data.dataList.size()>0){
                            BlogsListRequest request = new BlogsListRequest();
                            request.type = 4;
                            request.typevalue = response.data.dataList.get(0).ocode;
                            request.page = 1;
                            App.getInstance().requestJsonDataBokePost(ActivityBlogsHome.this,
                                    request,
                                    new BlogsCacheListener(request.type+"", request.typevalue),
                                    null);
                        }
                    }
                },
                null);

        // Page 1 of the friends list goes under the same key that ActivityBlogsFriendsList reads
        // in onCreate.
        BlogsFriendsListRequest friendsListRequest = new BlogsFriendsListRequest();
        friendsListRequest.page = 1;
        App.getInstance().requestJsonDataBokePost(this,  friendsListRequest,  new Response.Listener<BlogsFriendsListResponse>() {
                    @Override
                    public void onResponse(BlogsFriendsListResponse response) {
                        DataCache.saveObject(response, "CACHE_BLOGS_FRIENDS");
                    }
                },
                null);

        // Caches the category list for ActivityBlogsGoodList, then fires one type-2 page-1 request
        // per category. E.g. 3 categories give 3 extra requests, cached as "CACHE_BLOGS2" plus
        // each category name.
        BlogsGoodsTypeRequest goodsTypeRequest = new BlogsGoodsTypeRequest();
        App.getInstance().requestJsonDataBokePost(this,  goodsTypeRequest,  new Response.Listener<BlogsGoodsTypeResponse>() {
                    @Override
                    public void onResponse(BlogsGoodsTypeResponse response) {
                        DataCache.saveObject(response, "CACHE_BLOGS_GOODS");

                        List<BlogsGoodsTypeResponse.DataBean.DataListBean> list = response.data.dataList;
                        for (int i = 0; i < list.size(); i++) {
                            BlogsListRequest request = new BlogsListRequest();
                            request.type = 2;
                            request.type2 = list.get(i).name;
                            request.page = 1;
                            App.getInstance().requestJsonDataBokePost(ActivityBlogsHome.this,
                                    request,
                                    new BlogsCacheListener(request.type+"", request.type2),
                                    null);
                        }

                    }
                },
                null);

        // Only for logged-in users: it first fetches an app token for the stored blog app id, then
        // requests list type 5, the same type onViewClicked passes to ActivityBlogsMyList, with
        // the token as typevalue.
        if(App.getInstance().isLogin()){

            AppTokenHelper.getAppToken(((String) SPUtils.get(this,"blog_app_id","")),new AppTokenHelper.TokenCallback() {
                @Override
                public void getToken(String appToken) {

                    BlogsListRequest request = new BlogsListRequest();
                    request.type = 5;
                    request.page = 1;
                    request.AppID = (String) SPUtils.get(ActivityBlogsHome.this,"blog_app_id","");
                    request.typevalue  = appToken;
                    App.getInstance().requestJsonDataBokePost(ActivityBlogsHome.this,
                            request,
                            new BlogsCacheListener(request.type+"",request.type2),
                            null);
                }
            });
        }
    }

    /**
     * Right title button: a logged-in user goes to ActivityBlogsMyList with type 5, and anyone
     * else goes to the login screen.
     */
    @OnClick(R.id.title_right)
    public void onViewClicked() {
        Intent intent = null;
        if(App.getInstance().isLogin()){
            intent = new Intent(this, ActivityBlogsMyList.class);
            intent.putExtra("type", 5);
        }else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Stores a list response under "CACHE_BLOGS" + typeKey + typeValue, joined as plain strings;
     * e.g. typeKey "2" and typeValue "Tech" give "CACHE_BLOGS2Tech". It touches no UI.
     */
    class BlogsCacheListener implements Response.Listener<BlogsListResponse> {

        String typeKey;
        String typeValue;

        public BlogsCacheListener(String typeKey, String typeValue) {
            this.typeKey = typeKey;
            this.typeValue = typeValue;
        }

        @Override
        public void onResponse(BlogsListResponse response) {
            DataCache.saveObject(response, "CACHE_BLOGS" + typeKey + typeValue);

        }
    }

}
