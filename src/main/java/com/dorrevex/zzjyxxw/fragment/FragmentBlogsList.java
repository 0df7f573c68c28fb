/*
 * Shows a paged list of blog entries with pull-to-refresh and load-more. The caller supplies the
 * adapter and an optional header view through newInstance, and the arguments "type" and
 * "type_value" choose the list. The page counter decides the outcome: a response for page 1
 * replaces the list and is cached, a later page is appended, and each success moves the counter on
 * by one. When the view is created, the cached first page is shown at once while an automatic
 * refresh fetches fresh data.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.requestbean.BlogsListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.util.DataCache;

public class FragmentBlogsList extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * A new request is built by every sendHttp call.
     */
    BlogsListRequest request;
    @BindView(R.id.listview)
    ListView listview;
    private String typeValue = "";
    private int type;
    private View headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each instance keeps the adapter its newInstance call was given.
     */
    private SingleLayoutAdapter adapter;
    /**
     * The next page to request. While it is 1, the next rendered response replaces the list
     * instead of appending to it.
     */
    private int page = 1;
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;

    /**
     * An instance built without newInstance, such as one the system recreates, has no header.
     */
    public FragmentBlogsList() {
        headerView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blogs_list;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to 1 makes the response replace the adapter contents and overwrite the cached
        // first page.
        page = 1;
        sendHttp();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If an argument is absent, type stays 0 and typeValue stays "", and both feed the cache
        // key below.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            if (getArguments().getString("type_value") != null) {
                typeValue = getArguments().getString("type_value");
            }
        }
        // The header goes in before setAdapter because older Android versions only accept header
        // views before an adapter is set.
        if (headerView != null) {
            listview.addHeaderView(headerView);
        }
        listview.setAdapter(adapter);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // This triggers onRefresh, which sends the page-1 request.
        refreshLayout.autoRefresh();

        // The cache key joins type and typeValue, so type 2 with "abc" reads "CACHE_BLOGS2abc".
        // page is still 1 here, so the cached list replaces the adapter contents until the network
        // response arrives.
        if (DataCache.readObject("CACHE_BLOGS" + type + typeValue) != null) {
            renderResponse((BlogsListResponse) DataCache.readObject("CACHE_BLOGS" + type + typeValue));

        }
    }

    /**
     * The bundle carries "type" (int) and "type_value" (String), which onViewCreated reads.
     */
    public static FragmentBlogsList newInstance(View headerView, Bundle bundle, SingleLayoutAdapter adapter) {
        FragmentBlogsList fragment = new FragmentBlogsList();
        fragment.adapter = adapter;
        fragment.setArguments(bundle);
        fragment.headerView = headerView;
        return fragment;
    }

    private void sendHttp() {
        request = new BlogsListRequest();
        request.type = type;
        request.page = page;
        // The app id comes from shared preferences under "blog_app_id" and falls back to "".
        request.AppID = (String) SPUtils.get(context, "blog_app_id", "");
        // For type 5 the request goes out only from inside the token callback, so nothing is sent
        // until a token arrives, and the typeValue field is not used.
        if (type == 5) {
            //类型5以应用令牌作为typevalue
            AppTokenHelper.getAppToken((String) SPUtils.get(context, "blog_app_id", ""), new AppTokenHelper.TokenCallback() {
                @Override
                public void getToken(String typevalue) {
                    request.typevalue = typevalue;
                    App.getInstance().requestJsonDataBokePost(getContext(), request, new ResponseHandler(), new ErrorHandler());
                }
            });
        } else {
            request.typevalue = typeValue;
            App.getInstance().requestJsonDataBokePost(getContext(), request, new ResponseHandler(), new ErrorHandler());
        }
    }

    /**
     * The page counter is not reset here, so after the first page has loaded this asks for page 2.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        sendHttp();
    }

    /**
     * Both refresh and load-more use this handler. It closes both indicators because it cannot
     * tell which gesture started the call. Example: a refresh requests page 1, renders it with
     * setList, caches it and moves page to 2. A load-more then requests page 2, appends it and
     * moves page to 3.
     */
    class ResponseHandler implements Response.Listener<BlogsListResponse> {
        @Override
        public void onResponse(BlogsListResponse response) {
            hideProgressDialog();
            // The view fields are null once the bindings are cleared, so a late response skips the
            // indicators.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            if (page == 1) {
                //缓存第一面
                DataCache.saveObject(response, "CACHE_BLOGS" + type + typeValue);
            }
            renderResponse(response);
            // This comes after renderResponse, so rendering still sees the page number that was
            // requested.
            page++;
        }
    }

    /**
     * Both the cache and the network use this method. The page counter alone chooses between
     * replacing and appending.
     */
    private void renderResponse(BlogsListResponse response) {
        hideProgressDialog();
        if (page == 1) {
            adapter.setList(response.data.dataList);
        } else {
            adapter.add(response.data.dataList);
        }
        if (emptyHint != null) {
            // The hint shows only when the adapter holds no rows. Any header view is not counted,
            // because it is not part of the adapter.
            emptyHint.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * page is left as it was, so the next refresh or load-more asks for the same page again.
     */
    class ErrorHandler implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgressDialog();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            App.getInstance().toast(error.getMessage());
        }
    }
}
