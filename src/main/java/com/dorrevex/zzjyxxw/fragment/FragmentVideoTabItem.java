/*
 * Shows one video category: a header with the category's first video and its sub-categories, and
 * below it a paged grid of videos. Loading runs in two steps. loadCatalogDetail fetches the
 * category, and TypeListListener fills the header and stores the first video's ID in contentId.
 * Then loadVideoList fetches a page using catalogId, contentId and pageIndex. Pull-to-refresh
 * resets pageIndex and runs both steps again, while load-more runs only the second.
 * VideoListListener replaces the grid on page 0 and appends otherwise, then advances pageIndex.
 * Every listener hides the progress dialog and ends the refresh and load-more animations.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.VideoListAdapter;
import com.dorrevex.zzjyxxw.activity_video.VideoListActivity;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.util.ShareHelper;
import com.dorrevex.zzjyxxw.requestbean.VideoListRequest;
import com.dorrevex.zzjyxxw.requestbean.VideoTypeChildRequest;
import com.dorrevex.zzjyxxw.responsebean.VideoListResponse;
import com.dorrevex.zzjyxxw.responsebean.VideoTypeChildResponse;
import com.dorrevex.zzjyxxw.view.MyGridView;

public class FragmentVideoTabItem extends BaseFragment implements OnRefreshListener , OnLoadmoreListener {
    @BindView(R.id.empty_hint)
    TextView emptyHint;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_big)
    ImageView ivBig;
    @BindView(R.id.tv_big_title)
    TextView tvBigTitle;
    @BindView(R.id.tv_big_look_num)
    TextView tvBigLookNum;
    @BindView(R.id.type_lin)
    LinearLayout typeLin;
    @BindView(R.id.mgridview)
    MyGridView mgridview;
    @BindView(R.id.iv_share)
    ImageView ivShare;


    /**
     * Number of the next page to request. It starts at 0, is reset by onRefresh and advances only
     * after a page arrives, so a failed page is requested again by the next load-more.
     */
    private int pageIndex = 0;
    private VideoListAdapter adapter;
    /**
     * Taken from the "catalogid" argument when present; otherwise it stays empty and is sent as it
     * is.
     */
    private String catalogId = "";
    /**
     * Sent with every page request; holds "0" until the first category response replaces it.
     */
    private String contentId = "0";

    /**
     * Null until bindHeader sets it, so play and share do nothing before the catalog has loaded.
     */
    private VideoListResponse.DataBean firstVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_tab_item;
    }


    @Override
    protected void initData() {
        if (getArguments().containsKey("catalogid")) {
            catalogId = getArguments().getString("catalogid");
        }
        // The big image is 0.6 of the screen width tall, truncated to whole pixels, for example
        // 648 px on a 1080 px wide screen.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (App.getInstance().getScreenWidth() * 0.6));
        ivBig.setLayoutParams(rl);
        // The grid shows emptyHint while the adapter has no items.
        mgridview.setEmptyView(emptyHint);
        adapter = new VideoListAdapter(context, R.layout.item_video_gridview);
        mgridview.setAdapter(adapter);
        mgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Plays the tapped video and passes this tab's catalog id along.
                VideoListAdapter.goToPlayInfo(catalogId, adapter.getItem(position));
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Hidden by the first response or error; the video list request that follows runs without
        // a dialog.
        showProgressDialog();
        loadCatalogDetail();
    }

    /**
     * Fills the header from a category response: the first video's logo, title and hit count, then
     * one tile per sub-category in typeLin. The old tiles are removed first, so a refresh rebuilds
     * the row instead of adding to it. It also sets firstVideo, which enables the play and share
     * taps.
     */
    private void bindHeader(final VideoTypeChildResponse response) {
        VideoListResponse.DataBean data = response.data.firstvideo;
        firstVideo = data;
        GlideUtils.glide(data.VideoLogo, ivBig, R.mipmap.default_image_video);
        tvBigTitle.setText(data.Title);
        tvBigLookNum.setText(" " + data.HitCount);

        typeLin.removeAllViews();
        for (int i = 0; i < response.data.listmp.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_type_grid, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    App.getInstance().getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            TextView text = (TextView) view.findViewById(R.id.video_type_item_name);
            ImageView logo = (ImageView) view.findViewById(R.id.video_type_item_icon);
            text.setText(response.data.listmp.get(i).Name);

            GlideUtils.glide(response.data.listmp.get(i).Logo, logo, R.mipmap.vedio_type_icon);

            // Copied into a final local so that each listener opens the sub-category of its own
            // iteration, not the last value of i.
            final int position = i;
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoListActivity.class);
                    // The sub-category id is passed as a string, the same as catalogid elsewhere.
                    intent.putExtra("catalogid", "" + response.data.listmp.get(position).ID);
                    intent.putExtra("title", response.data.listmp.get(position).Name);
                    startActivity(intent);
                }
            };
            view.setOnClickListener(clickListener);
            typeLin.addView(view);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 0 makes the next VideoListListener replace the grid instead of appending to it.
        pageIndex = 0;
        loadCatalogDetail();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests page pageIndex for the current contentId without reloading the header.
        loadVideoList();
    }

    //加载分类详情
    private void loadCatalogDetail() {
        VideoTypeChildRequest request = new VideoTypeChildRequest();
        request.CatalogID = catalogId;
        App.getInstance().requestJsonDataGet(getContext(), request, new TypeListListener(), new ErrorListener());
    }

    class TypeListListener implements Response.Listener<VideoTypeChildResponse> {

        @Override
        public void onResponse(VideoTypeChildResponse response) {
            hideProgressDialog();
            // The refresh animation already ends here, before the video page is requested.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            bindHeader(response);
            // Must be set before loadVideoList, which sends it with the page request.
            contentId = ""+response.data.firstvideo.ID;
            loadVideoList();
        }
    }

    //加载视频
    private void loadVideoList() {
        VideoListRequest request = new VideoListRequest();
        request.CatalogID = catalogId;
        request.Contentid = contentId;
        request.pageNo = "" + pageIndex;
        App.getInstance().requestJsonDataGet(context, request, new VideoListListener(), new ErrorListener());
    }

    class VideoListListener implements Response.Listener<VideoListResponse> {

        @Override
        public void onResponse(VideoListResponse response) {
            hideProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            // For example, after a refresh pageIndex is 0, so the first page replaces the list and
            // pageIndex becomes 1; the next load-more asks for page 1 and appends it.
            if (pageIndex == 0) {
                adapter.setList(response.data);
            } else {
                adapter.add(response.data);
            }
            pageIndex++;
        }
    }

    class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failure leaves pageIndex, the grid and the header unchanged, and a failed category
            // load skips the video list request.
            hideProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            App.getInstance().toast(error.getMessage());
        }
    }


    @OnClick(R.id.iv_big)
    public void onViewClickedImg() {
        if (firstVideo != null) {
            // Opens the header video the same way a grid tap opens its item.
            VideoListAdapter.goToPlayInfo(catalogId, firstVideo);
        }
    }

    //分享
    @OnClick(R.id.iv_share)
    public void onViewClickedShare() {
        if (firstVideo != null) {
            ShareHelper shareHelper = new ShareHelper();
            // Shares the header video, not a grid item, using its title, logo and share link.
            shareHelper.shareImageUrl(context, firstVideo.Title, null, firstVideo.VideoLogo, firstVideo.ShareUrl);
        }
    }
}
