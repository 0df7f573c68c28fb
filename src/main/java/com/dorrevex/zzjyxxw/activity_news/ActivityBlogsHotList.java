/*
 * Lets the user pick one hot blog topic from a paged, pull-to-refresh list and hands the chosen
 * row back to the calling activity. onCreate shows a progress dialog, starts the first request
 * and, if a cached first page exists, shows it at once. Each network response then goes through
 * HotListResponseListener into updateList, which replaces or appends rows depending on the shared
 * page counter. That counter is the only paging state: a success advances it, a refresh resets it
 * to 1, and an error leaves it unchanged, so the next load-more asks for the same page.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.content.Context;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.BlogsHotListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsHotListResponse;
import com.dorrevex.zzjyxxw.util.DataCache;


public class ActivityBlogsHotList extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;
    private HotTopicAdapter adapter;

    /**
     * Next page to request, starting at 1; updateList reads it to choose between replacing and
     * appending, and only after that does onResponse increment it.
     */
    private int page = 1;
    private BlogsHotListRequest request;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_friend_list);
        setTitle("热点话题");

        adapter = new HotTopicAdapter(this, R.layout.item_blogs_textview);
        listview.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller reads the row back under "info" when the result code is 1.
                intent.putExtra("info", adapter.getList().get(position));
                // Result code 1 is what ActivityBlogsHotThemeList checks before it reads the row,
                // and finish returns control to that screen straight away.
                setResult(1, intent);
                finish();
            }
        });
        showProgressDialog(this);
        sendHttp();

        // The cache is read after the request has been sent, so the cached page shows while the
        // network call is still running. Because page is still 1 here, updateList replaces the
        // list, and it also dismisses the progress dialog that was just shown.
        if (DataCache.readObject("CACHE_BLOGS_HOT") != null){
            updateList(
            (BlogsHotListResponse)DataCache.readObject("CACHE_BLOGS_HOT"));
        }
    }

    class HotListResponseListener implements Response.Listener<BlogsHotListResponse> {
        @Override
        public void onResponse(BlogsHotListResponse response) {
            dismissProgressDialog();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            // Only the first page is cached, under the same key that ActivityBlogsHotThemeList
            // reads for its default topic.
            if (page == 1){//刷新的缓存
                DataCache.saveObject(response, "CACHE_BLOGS_HOT");
            }
            updateList(response);
            // Incremented after updateList so each response is placed by the page it answered:
            // page 1 replaces the list and the counter becomes 2, then the next load-more asks for
            // page 2 and appends.
            page++;
        }
    }

    class HotListErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgressDialog();
            // The view binding's unbind sets refreshLayout to null, so a callback that arrives
            // late has to check it first.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            App.getInstance().toast(error.getMessage());
        }
    }


    private void updateList(BlogsHotListResponse response) {
        dismissProgressDialog();
        if (page == 1) {
            adapter.setList(response.data.dataList);
        } else {
            adapter.add(response.data.dataList);
        }
        // The hint follows the adapter's total row count, so an empty appended page does not show
        // it while earlier rows exist.
        emptyHint.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void sendHttp() {
        request = new BlogsHotListRequest();
        request.page = page;
        App.getInstance().requestJsonDataBokePost(this, request, new HotListResponseListener(), new HotListErrorListener());
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        sendHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next response replace the list and overwrite the cached first
        // page.
        page = 1;
        sendHttp();
    }

    class HotTopicAdapter extends SingleLayoutAdapter<BlogsHotListResponse.DataBean.DataListBean> {

        public HotTopicAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        protected void convertItem(ViewHolder viewHolder, BlogsHotListResponse.DataBean.DataListBean item, int position) {
            viewHolder.setText(R.id.item_blogs_textview, item.name);
        }
    }
}
