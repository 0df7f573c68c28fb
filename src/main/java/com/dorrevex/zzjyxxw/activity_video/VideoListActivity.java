/*
 * Shows a paged grid of videos for one catalog, whose id comes from the intent, and opens playback
 * for a tapped item. Every request reads pageIndex. Pull-to-refresh resets it to 0 before sending,
 * while load-more sends its current value. The success listener replaces the list for page 0 or
 * appends otherwise, then advances pageIndex. Both listeners close the progress dialog and end any
 * refresh or load-more animation.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.VideoListAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.VideoListRequest;
import com.dorrevex.zzjyxxw.responsebean.VideoListResponse;
import com.dorrevex.zzjyxxw.view.MyGridView;

public class VideoListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Zero-based page to request next. Only a successful response increments it, so after a
     * failure the next load-more asks for the same page again.
     */
    private int pageIndex = 0;
    private String catalogId;
    private VideoListRequest request;

    @BindView(R.id.empty_hint)
    View emptyHint;

    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;

    @BindView(R.id.mgridview)
    MyGridView mGridView;

    private VideoListAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_video_list);

        setTitle(getIntent().getStringExtra("title"));

        // Expects the intent to carry extras. catalogId stays null when the "catalogid" key is
        // absent, and null is what gets sent.
        if (getIntent().getExtras().containsKey("catalogid")) {
            catalogId = getIntent().getExtras().getString("catalogid");
        }

        emptyTextview.setText("暂无视频");

        // The grid shows emptyHint whenever the adapter holds no items, including before the first
        // response arrives.
        mGridView.setEmptyView(emptyHint);
        adapter = new VideoListAdapter(this, R.layout.item_video_gridview);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The catalog id travels with the tapped item so that playback knows which catalog
                // it belongs to.
                VideoListAdapter.goToPlayInfo(catalogId, adapter.getItem(position));
            }
        });

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        // Whichever listener answers the request dismisses this dialog.
        showProgressDialog(this);
        sendHttp();
    }

    private void sendHttp() {
        request = new VideoListRequest();
        // The page goes out as text; for example, pageIndex 2 is sent as "2".
        request.pageNo = pageIndex + "";
        request.Contentid = "0";
        request.CatalogID = catalogId;
        App.getInstance().requestJsonDataGet(this, request, new VideoListResponseListener(), new VideoListErrorListener());
    }

    class VideoListResponseListener implements Response.Listener<VideoListResponse> {
        @Override
        public void onResponse(VideoListResponse response) {
            dismissProgressDialog();

            // refreshLayout is null once the bindings are cleared, so a late response skips the
            // animation calls.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            // Example: after a refresh pageIndex is 0, so the response replaces the list and
            // pageIndex becomes 1; the next load-more then requests page 1 and appends its items.
            if (pageIndex == 0) {
                adapter.setList(response.data);
            } else {
                adapter.add(response.data);
            }
            pageIndex++;
        }
    }

    class VideoListErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgressDialog();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            // Shows the Volley error text; pageIndex is left unchanged.
            App.getInstance().toast(error.getMessage());
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        sendHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the next response replace the whole list instead of appending.
        pageIndex = 0;
        sendHttp();
    }
}
