/*
 * Shows a paged list of blog entries with pull-to-refresh and load-more, using a BlogsAdapter that
 * it builds itself. The arguments "type" and "type2" choose the list and form the cache key.
 * initData shows a progress dialog, sends the page-1 request, then shows any cached first page
 * while the request runs. As in the other blog list, a response for page 1 replaces and caches the
 * list, a later page is appended, and each success advances the page counter.
 */
package com.dorrevex.zzjyxxw.fragment;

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
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.requestbean.BlogsListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;
import com.dorrevex.zzjyxxw.util.DataCache;

public class FragmentBlogsList2 extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    BlogsListRequest request;
    @BindView(R.id.listview)
    ListView listview;
    private String type2;
    private int type;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SingleLayoutAdapter adapter;
    /**
     * The next page to request. While it is 1, the next rendered response replaces the list.
     */
    private int page = 1;
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blogs_list;
    }


    @Override
    protected void initData() {
        // Without arguments, type is 0 and type2 is null, so the cache key becomes
        // "CACHE_BLOGS0null".
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            type2 = getArguments().getString("type2");
        }

        adapter = new BlogsAdapter(getContext(),R.layout.item_blogs_listview);
        listview.setAdapter(adapter);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The request goes out before the cache is read. The cached page, rendered while page is
        // still 1, fills the list until the network response replaces it.
        showProgressDialog();
        sendHttp();
        if (DataCache.readObject("CACHE_BLOGS" + type + type2) != null) {
            renderResponse((BlogsListResponse) DataCache.readObject("CACHE_BLOGS" + type + type2));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset makes the response replace the list and refresh the cached first page.
        page = 1;
        sendHttp();
    }

    /**
     * Each call sends the current type, type2 and page. Unlike the other blog list, it asks for no
     * app id or token.
     */
    private void sendHttp() {
        request = new BlogsListRequest();
        request.type = type;
        request.page = page;
        request.type2 = type2;
        App.getInstance().requestJsonDataBokePost(getContext(), request, new ResponseHandler(), new ErrorHandler());
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        sendHttp();
    }

    /**
     * Closes both indicators, caches only page 1, and advances page after rendering. Example: page
     * 1 arrives, the list is replaced and cached, and page becomes 2, so the next load-more asks
     * for page 2.
     */
    class ResponseHandler implements Response.Listener<BlogsListResponse> {
        @Override
        public void onResponse(BlogsListResponse response) {
            hideProgressDialog();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            if (page == 1) {
                //缓存第一面
                DataCache.saveObject(response, "CACHE_BLOGS" + type + type2);
            }
            renderResponse(response);
            page++;
        }
    }

    /**
     * The page counter decides between setList and add, for cached and network data alike.
     */
    private void renderResponse(BlogsListResponse response) {
        hideProgressDialog();
        if (page == 1) {
            adapter.setList(response.data.dataList);
        } else {
            adapter.add(response.data.dataList);
        }
        if (emptyHint != null) {
            emptyHint.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * page stays the same, so a retry asks for the same page again.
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
