/*
 * Lists recommended blog friends page by page, with pull-to-refresh and load-more. The page field
 * is shared state: sendHttp requests the current page, the response listener shows it and then
 * increments page, and onRefresh resets it to 1. Page 1 therefore replaces the adapter's list,
 * while later pages append. Page 1 is also saved under "CACHE_BLOGS_FRIENDS", the key
 * ActivityBlogsHome prefetches into. onCreate reads it back so stored rows can show before the
 * network answers. Tapping a friend opens ActivityBlogsFriendRecommendList for that friend.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.BlogsFriendsAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.BlogsFriendsListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsFriendsListResponse;
import com.dorrevex.zzjyxxw.util.DataCache;


public class ActivityBlogsFriendsList extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    private BlogsFriendsAdapter adapter;
    private BlogsFriendsListRequest request;
    /**
     * Next page to request. It advances only in the success listener, so a failed load-more asks
     * for the same page again.
     */
    private int page = 1;
    /**
     * These four fields are assigned by ActivityBlogsFriendsList_ViewBinding; onCreate uses
     * listview and refreshLayout right after initActivity, so they must be bound by then.
     */
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_friend_list);
        setTitle("博友推荐");
        adapter = new BlogsFriendsAdapter(this, R.layout.item_blogs_persion_list);

        listview.setAdapter(adapter);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The target reads "info" with getSerializableExtra.
                Intent intent = new Intent(ActivityBlogsFriendsList.this, ActivityBlogsFriendRecommendList.class);
                // The friend id is sent as a string by appending "", and the whole bean goes in
                // "info"; position i indexes adapter.getList() directly.
                intent.putExtra("type_value", adapter.getList().get(i).id+"");
                intent.putExtra("info", adapter.getList().get(i));
                startActivity(intent);
            }
        });

        // The request is sent before the cache is read. The cached page 1 can show at once, and
        // when the response arrives showList replaces it, because page is still 1 at that point.
        showProgressDialog(this);
        sendHttp();

        //读取缓存
        try {
            // Any exception from reading or casting the cached object is swallowed, so the list is
            // then filled only by the network response.
            if(DataCache.readObject("CACHE_BLOGS_FRIENDS")!=null){

                BlogsFriendsListResponse response = (BlogsFriendsListResponse) DataCache.readObject("CACHE_BLOGS_FRIENDS");
                showList(response);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Page 1 replaces the rows and any other page appends. The empty hint is shown only when the
     * adapter ends up with no rows, e.g. when page 1 comes back with an empty dataList.
     */
    private void showList(BlogsFriendsListResponse response) {

        dismissProgressDialog();
        if (page == 1) {
            adapter.setList(response.data.dataList);
        } else {
            adapter.add(response.data.dataList);
        }

      emptyHint.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);


    }

    private void sendHttp() {

        // A fresh request object is built on each call, carrying whatever page currently holds.
        request = new BlogsFriendsListRequest();
        request.page = page;

        App.getInstance().requestJsonDataBokePost(this,
                request,
                new RequestResponseListener(),
                new RequestErrorListener());
    }

    /**
     * On success it stops both refresh indicators, caches page 1, shows the data and then advances
     * page. The order matters: showList must see page before the increment, so that page 1 takes
     * the replace path.
     */
    class RequestResponseListener implements Response.Listener<BlogsFriendsListResponse> {

        @Override
        public void onResponse(BlogsFriendsListResponse response) {

            dismissProgressDialog();
            // The null check covers a response that arrives after the bound views were cleared.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            if(page == 1){
                DataCache.saveObject(response, "CACHE_BLOGS_FRIENDS");
            }

            showList(response);
            // E.g. after the first response page becomes 2, so the next load-more asks for page 2.
            page++;

        }
    }

    /**
     * On failure it only stops the indicators and shows the error message; page is left unchanged.
     */
    class RequestErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            dismissProgressDialog();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            App.getInstance().toast(error.getMessage());
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        sendHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 before sending makes the response replace the list and rewrite the cache
        // entry.
        page = 1;
        sendHttp();
    }
}
