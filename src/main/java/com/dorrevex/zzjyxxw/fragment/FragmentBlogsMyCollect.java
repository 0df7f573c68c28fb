/*
 * Shows the user's collected blog entries for the app id passed in the "appId" argument. Every
 * load first asks AppTokenHelper for a token for that app id. The callback then puts the app id
 * and token on the shared request and posts it. Each response replaces the whole list, with no
 * paging. The ListView itself shows the empty hint when the adapter has no rows.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.CollectBlogsAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.requestbean.BlogsMyCollectListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsMyCollectListResponse;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;

public class FragmentBlogsMyCollect extends BaseFragment implements OnRefreshListener {

    BlogsMyCollectListRequest request;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_hint)
    View emptyHint;
    /**
     * This comes from the arguments in initData, which requires the fragment to have arguments.
     */
    private String appId = "";
    CollectBlogsAdapter collectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_list;
    }

    @Override
    protected void initData() {

        appId = getArguments().getString("appId");
        collectAdapter = new CollectBlogsAdapter(getContext(), R.layout.item_blogs_listview);
        listview.setAdapter(collectAdapter);
        // The ListView toggles the hint by itself, unlike the blog lists, which set its visibility
        // by hand.
        listview.setEmptyView(emptyHint);
        refreshLayout.setOnRefreshListener(this);
        // One request object is reused for every load; each token callback overwrites its appid
        // and token.
        request = new BlogsMyCollectListRequest();
        sendHttp();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        sendHttp();
    }

    /**
     * Nothing is sent until the token callback runs. Refresh and the first load both go through
     * this path.
     */
    public void sendHttp() {
        AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                request.appid = appId;
                request.token = token;
                App.getInstance().requestJsonDataBokePost(getContext(), request, new ResponseHandler(), new ErrorHandler());
            }
        });
    }

    class ResponseHandler implements Response.Listener<BlogsMyCollectListResponse> {
        @Override
        public void onResponse(BlogsMyCollectListResponse response) {
            // A null refreshLayout means the view bindings are cleared, so the response is
            // dropped.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // The whole list is replaced with response.datas on every load.
            collectAdapter.setList(response.datas);
        }
    }

    class ErrorHandler implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // After the bindings are cleared, the error is dropped without a toast. Otherwise the
            // list keeps its current rows.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            App.getInstance().toast(error.getMessage());
        }
    }

}
