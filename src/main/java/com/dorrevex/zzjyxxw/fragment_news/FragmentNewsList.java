/*
 * Lists news for one catalog with pull-to-refresh and load-more, and opens a tapped entry in a web
 * view titled with the fragment's name. onAttach reads the catalog id and name from the arguments
 * and creates the single request object that initData and every listener reuse. initData shows a
 * cached first page for the catalog if one exists, then fetches page 0 from the network. Pages are
 * 0-based with 15 entries each. Load-more increments the page before sending, and the handlers
 * step it back when a load fails, so the index stays on the last page actually shown.
 */
package com.dorrevex.zzjyxxw.fragment_news;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.NewsThumbAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.requestbean.NewsListRequest;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;

import java.util.List;

public class FragmentNewsList extends BaseFragment {

    /**
     * Read from the "catalogid" argument; it is also the key under which the first page is cached.
     */
    public String catalogId = "";
    public String name = "";
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;
    NewsListRequest request;
    NewsThumbAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initData() {
        initViews();
        // Shows the last saved first page at once, before the network answer replaces it.
        if (DataCache.readObjectList(catalogId) != null) {
            adapter.setList((List<NewsListResponse.MyList>) DataCache.readObjectList(catalogId));
        }
        // Paging is set up after initViews and before the first send; the catalog id was already
        // placed on the request in onAttach.
        request.pagesize = 15;
        request.pageindex = 0;
        sendHttp();
    }

    public void initViews(){
        adapter = new NewsThumbAdapter(getActivity(), R.layout.item_listview_news);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current list, so the position maps to the entry that
                // row is showing.
                App.getInstance().startBaseWebViewActivity(getActivity(), name, adapter.getList().get(position).URL);
            }
        });
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                request.pageindex = 0;
                sendHttp();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with page 2 shown, load-more requests page 3. If that fails or returns
                // a bad status, the index goes back to 2.
                request.pageindex ++;
                sendHttp();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each argument is optional, and a missing key leaves the empty-string default.
        // getArguments() itself must not be null.
        if (getArguments().containsKey("catalogid"))
            catalogId = getArguments().getString("catalogid");
        if (getArguments().containsKey("name"))
            name = getArguments().getString("name");

        request = new NewsListRequest();
        request.catalogid = catalogId;
    }

    //发送请求数据
    public void sendHttp() {
        App.getInstance().requestJsonDataGet(getContext(), request, new SuccessHandler(), new ErrorHandler());
    }



    class ErrorHandler implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Both finish calls run because either a refresh or a load-more may be pending. A
            // failed load-more asks for its page again.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            if (request.pageindex > 0) request.pageindex--;
        }
    }

    class SuccessHandler implements Response.Listener<NewsListResponse> {
        @Override
        public void onResponse(NewsListResponse response) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // Only status 1 takes the success path. Any other status steps the page index back and
            // toasts the server's message.
            if (response.status == 1 && request.pageindex == 0){
                // Only a good page 0 is cached.
                DataCache.saveObjectList(response.data.list, catalogId);
            }
            if (response.status == 1) {
                // Page 0 (first load or refresh) replaces the list, and later pages are appended.
                if (request.pageindex == 0) {
                    adapter.setList(response.data.list);
                } else {
                    adapter.add(response.data.list);
                }
            } else {
                if (request.pageindex > 0) request.pageindex--;
                App.getInstance().toast(response.msg);
            }
        }
    }

}
