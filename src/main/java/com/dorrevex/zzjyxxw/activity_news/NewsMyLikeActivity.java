/*
 * Shows the user's collected news as a paged list, and opens each item in a web view when tapped.
 * onCreate shows the cached first page, if there is one, then requests whatever page the shared
 * request object currently holds. Refresh and load-more only change request.pageindex before
 * calling sendHttp. The response listener uses that same index to decide whether to replace the
 * list and cache it, or to append.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.os.Bundle;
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
import com.dorrevex.zzjyxxw.adapter.NewsThumbAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.NewsMyLikeListRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.util.DataCache;

import java.util.List;

public class NewsMyLikeActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_hint)
    View emptyHint;

    /**
     * A single request object lives for the whole screen, and its pageindex is the paging state
     * that both listeners read.
     */
    NewsMyLikeListRequest request;
    NewsThumbAdapter likeAdapter;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_news_like_list);
        setTitle("我的收藏");

        //listview适配器
        initViews();
        if (DataCache.readObjectList("Cache_MyCollectNewsList") != null) {
            likeAdapter.setList((List<NewsListResponse.MyList>) DataCache.readObjectList("Cache_MyCollectNewsList"));
        }
        sendHttp();
    }

    public void initViews() {
        likeAdapter = new NewsThumbAdapter(this, R.layout.item_listview_news);

        listview.setAdapter(likeAdapter);
        // With an empty view set, the ListView shows emptyHint on its own whenever the adapter has
        // no rows.
        listview.setEmptyView(emptyHint);


        //上拉刷新
        refreshLayout.setEnableLoadmore(true);
        request = new NewsMyLikeListRequest();
        // Page indexes here start at 0, with 15 rows per page.
        request.pageindex = 0;
        request.pagesize = 15;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                request.pageindex = 0;
                sendHttp();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is incremented before the call so the response sees the new value:
                // after page 0 the next load-more asks for page 1 and appends it.
                request.pageindex++;
                sendHttp();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title and URL of the tapped row are passed to the web view screen.
                App.getInstance().startBaseWebViewActivity(NewsMyLikeActivity.this, likeAdapter.getList().get(position).Title, likeAdapter.getList().get(position).URL);
            }
        });
    }

    public void sendHttp() {
        App.getInstance().requestJsonDataGet(this, request, new LikeResponseListener(), new LikeErrorListener());
    }

    class LikeResponseListener implements Response.Listener<NewsListResponse> {
        @Override
        public void onResponse(NewsListResponse response) {
            // Both finish calls are made because the listener cannot tell which gesture started
            // the request.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // Only page 0 is written to the cache, so the cached list is the first page.
            if (request.pageindex == 0)
                DataCache.saveObjectList(response.data.list, "Cache_MyCollectNewsList");
            if (request.pageindex == 0) {
                likeAdapter.setList(response.data.list);
            } else {
                likeAdapter.add(response.data.list);
            }

        }
    }

    class LikeErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // A failed load-more asks for the same page again next time.
            if (request.pageindex > 0) request.pageindex--;
            App.getInstance().toast(error.getMessage());
        }
    }
}
