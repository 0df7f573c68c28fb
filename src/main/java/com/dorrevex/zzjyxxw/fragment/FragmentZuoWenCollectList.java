/*
 * Shows a paged list of collected items for one app id, replacing it on pull-to-refresh and
 * appending on load-more. Every request first obtains a token for the app id through
 * AppTokenHelper. It then goes out as a GET using the shared request object, which carries the
 * current page. pageIndex holds the next page to ask for: it starts at 1, refresh resets it to 1,
 * and it advances only after a successful response. A failed load-more therefore retries the same
 * page. Item taps also fetch a token before opening the detail page.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.util.Log;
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
import com.dorrevex.zzjyxxw.adapter.PublicZuoWenAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.requestbean.ZuoWenCollectListRequest;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListBean;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListResponse;

public class FragmentZuoWenCollectList extends BaseFragment implements OnRefreshListener,OnRefreshLoadmoreListener {

    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ZuoWenCollectListRequest request;

    /**
     * 1-based page that the next request will ask for. Example: after pages 1 and 2 have loaded,
     * it holds 3.
     */
    private int pageIndex = 1;
    private String appId = "";
    private PublicZuoWenAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blogs_list;
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments. The app id is read once here and then used
        // for every token fetch and request.
        appId = getArguments().getString("appId");
        adapter = new PublicZuoWenAdapter(getContext(), R.layout.item_zuowen_list);
        listview.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
                    @Override
                    public void getToken(String token) {
                        // The item is read when the token arrives, using the position captured at
                        // tap time.
                        ZuoWenListBean bean = adapter.getItem(position);
                        PublicZuoWenAdapter.startDetailWebview(bean.title, bean.url, appId, token);
                    }
                });
            }
        });

        // Created once and reused; sendHttp overwrites its page, token and app id on each send.
        request = new ZuoWenCollectListRequest();
        showProgressDialog();
        sendHttp();
    }


    @Override
    public void onLoadmore(RefreshLayout layout) {
        sendHttp();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        sendHttp();
    }

    private void sendHttp() {
        AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                request.pageindex = pageIndex;
                request.token = token;
                request.appId = appId;
                App.getInstance().requestJsonDataBokeGet(getContext(), request, new SuccessHandler(), new ErrorHandler());
            }
        });
    }


    class SuccessHandler implements Response.Listener<ZuoWenListResponse> {
        @Override
        public void onResponse(ZuoWenListResponse response) {
            Log.i("======", refreshLayout == null ? "崩溃了" : "正常");
            // A null view field means the fragment's views are gone, so a late response is dropped
            // before anything touches them.
            if (refreshLayout == null) return;
            hideProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            applyResponse(response);
            // Incremented only after applyResponse, which relies on pageIndex still naming the
            // page just loaded to choose between replacing and appending.
            pageIndex++;
        }
    }

    class ErrorHandler implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Same early return as the success path. pageIndex is left unchanged, so the next
            // load-more asks for the same page again.
            if (refreshLayout == null) return;
            hideProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            App.getInstance().toast(error.getMessage());
        }
    }

    private void applyResponse(ZuoWenListResponse response){
        // Page 1 (first load or refresh) replaces the list and later pages append. The empty hint
        // shows only when the adapter ends up with no items.
        if(pageIndex == 1){
            adapter.setList(response.data.list);
        }else{
            adapter.add(response.data.list);
        }
        emptyHint.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);
    }
}
