/*
 * Shows news columns as tabs, each page a FragmentNewsList for one catalog. initData sends a
 * request for the column list and, meanwhile, fills the pager from the cached list if there is
 * one. A successful reply overwrites that cache and rebuilds the pager, so the tabs can be built
 * twice. onResume reloads the avatar while a user is logged in, and tapping the avatar opens the
 * user center.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.fragment_news.FragmentNewsList;
import com.dorrevex.zzjyxxw.requestbean.NewsListColumnRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListColumnResponse;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentNews extends BaseFragment{
    @BindView(R.id.title_head)
    CircularImage titleHead;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    
    /**
     * Built in initData and sent as is, with no fields set in this class.
     */
    NewsListColumnRequest columnRequest;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }
    
    @Override
    protected void initData() {
        setTitle("教育头条");
        columnRequest = new NewsListColumnRequest();
        // Volley delivers the reply later on the main thread, so cached tabs normally appear first
        // and are then replaced by the fresh list.
        App.getInstance().requestJsonDataGet(getContext(), columnRequest, new ColumnResponseListener(), new ColumnErrorListener());
        // The cache is read twice, once to test for null and once to use the value.
        if (DataCache.readObject("Cache_NewsColumn")!=null){
            setViewPagerData((NewsListColumnResponse) DataCache.readObject("Cache_NewsColumn"));
        }
    }

    /**
     * 联网成功返回Listener
     */
    class ColumnResponseListener implements Response.Listener<NewsListColumnResponse>{
        @Override
        public void onResponse(NewsListColumnResponse response) {
            // Saved before display, so the next start of this fragment begins from this column
            // list.
            DataCache.saveObject(response,"Cache_NewsColumn");
            setViewPagerData(response);
        }
    }

    /**
     * 联网失败返回ErrorListener
     */
    class ColumnErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only a toast; any tabs already built from the cache stay as they are.
            App.getInstance().toast(error.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().isLogin()){
            // Runs on every resume, so a head image changed on another screen shows once the user
            // comes back.
            GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg,titleHead,R.mipmap.head_round);
        }
    }

    @OnClick(R.id.title_head)
    public void onViewClicked() {
        getActivity().startActivity(new Intent(context,UserCenterActivity.class));
    }
    /**
     * 给viewpage设置适配器
     */
    public void setViewPagerData(NewsListColumnResponse response) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        // Each column becomes one tab titled by its Name, with CatalogId and Name put in the
        // page's arguments as strings; the "" + concatenation turns a null value into the text
        // "null".
        for (NewsListColumnResponse.MyList list : response.data.list) {
            Bundle bundle = new Bundle();
            bundle.putString("catalogid", "" + list.CatalogId);
            bundle.putString("name", "" + list.Name);
            creator.add(list.Name, FragmentNewsList.class, bundle);
        }
        // The limit equals the column count, so every page stays alive once created; with 6
        // columns, all 6 keep their lists when the user switches tabs.
        viewpager.setOffscreenPageLimit(response.data.list.size());
        // The child fragment manager is used because the pages live inside this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);
    }
}
