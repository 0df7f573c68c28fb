/*
 * Shows a video's detail page below the inherited player: onCreate lets the base class start
 * playback, then sets up the recommendation list and sends two GET requests through App. One
 * request fetches the title, play count and summary, and the other fetches a page of recommended
 * videos; both are keyed by the intent's id extra. Recommendations are paged by pageIndex: a
 * pull-to-refresh resets it to 0 and replaces the list, while load-more asks for the next page and
 * appends it. The detail answer is kept for the share button, and tapping a recommendation opens
 * it through VideoListAdapter.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.VideoListAdapter;
import com.dorrevex.zzjyxxw.adapter.VideoSimpleAdapter;
import com.dorrevex.zzjyxxw.util.ShareHelper;
import com.dorrevex.zzjyxxw.requestbean.VideoDetailInfoRequest;
import com.dorrevex.zzjyxxw.requestbean.VideoTuiJianListRequest;
import com.dorrevex.zzjyxxw.responsebean.VideoDetailInfoResponse;
import com.dorrevex.zzjyxxw.responsebean.VideoTuiJianListResponse;

public class VideoDetailInfoActivity extends BaseVideoActivityPLMediaPlayer
        implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.empty_textview)
    TextView emptyTextview;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private VideoSimpleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty text shows while the adapter has no rows, for example before the first page
        // arrives.
        listview.setEmptyView(emptyTextview);
        adapter = new VideoSimpleAdapter(this, R.layout.item_video_tj_list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes this screen's catalogId with the tapped item, then calls the overridden
                // finish, which closes this screen only when it is in portrait.
                VideoListAdapter.goToPlayInfo(getIntent().getStringExtra("catalogId"), adapter.getItem(position));
                finish();
            }
        });
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        loadDetailInfo();
        loadRecommendList();

    }

    private void loadDetailInfo() {
        VideoDetailInfoRequest request = new VideoDetailInfoRequest();
        request.ID = getIntent().getStringExtra("id");
        App.getInstance().requestJsonDataGet(this, request, new DetailResponseListener(), new DetailErrorListener());
    }

    /**
     * Next recommendation page to ask for; 0 means the answer replaces the list instead of being
     * appended.
     */
    private int pageIndex = 0;

    private void loadRecommendList() {
        VideoTuiJianListRequest request = new VideoTuiJianListRequest();
        request.ID = getIntent().getStringExtra("id");
        request.CatalogID = getIntent().getStringExtra("catalogId");
        request.pageNo = pageIndex + "";
        App.getInstance().requestJsonDataGet(this, request, new RecommendListListener(), new DetailErrorListener());
    }

    /**
     * Shared by both requests, so any failure stops both the refresh and load-more indicators and
     * shows the error text; pageIndex is left unchanged, so a retry asks for the same page.
     */
    class DetailErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            App.getInstance().toast(error.getMessage());
        }
    }

    class RecommendListListener implements Response.Listener<VideoTuiJianListResponse> {
        // The page this listener's request asked for, taken when the request is sent, so an
        // answer that comes after a refresh is still placed as its own page.
        final int page = pageIndex;

        @Override
        public void onResponse(VideoTuiJianListResponse response) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            // Page 0 replaces the rows and sets pageIndex to 1; a later load-more sends "1" and
            // its answer is appended.
            if (page == 0) {
                adapter.setList(response.data);
            } else {
                adapter.add(response.data);
            }
            pageIndex = page + 1;
        }
    }

    class DetailResponseListener implements Response.Listener<VideoDetailInfoResponse> {

        @Override
        public void onResponse(VideoDetailInfoResponse response) {
            dismissProgressDialog();
            // Kept for the share button, which does nothing until this answer has arrived.
            detailResponse = response;
            tvTitle.setText(response.data.Title);
            tvPlayNum.setText(" " + response.data.HitCount);
            tvDetail.setText(response.data.Summary);
        }
    }

    private VideoDetailInfoResponse detailResponse;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 0 makes the answer replace the current rows.
        pageIndex = 0;
        loadRecommendList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for pageIndex as it was left by the last successful answer.
        loadRecommendList();
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Sharing uses the title, logo URL and share URL from the stored detail answer.
        if (detailResponse != null) {
            ShareHelper shareHelper = new ShareHelper();
            VideoDetailInfoResponse.DataBean data = detailResponse.data;
            shareHelper.shareImageUrl(this, data.Title, null, data.VideoLogo, data.ShareUrl);
        }
    }
}
