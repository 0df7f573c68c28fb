/*
 * Shows a paged list of recommended tips; tapping a row opens its link in a web view. initData
 * builds the views and the request, shows the cached first page if there is one, then fetches page
 * 0. request.pageIndex is the paging cursor shared by refresh (reset to 0), load-more (raised by
 * one) and both reply handlers. The handlers read it when the reply arrives to decide whether to
 * replace or append the rows and whether to cache them.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.adapter.TipBannerAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.requestbean.TipListRequest;
import com.dorrevex.zzjyxxw.responsebean.TipListResponse;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.view.CircularImage;

import java.util.List;

/**
 * Fun  推荐
 */
public class FragmentRecommend extends BaseFragment{
    
    @BindView(R.id.title_head)
    CircularImage titleHead;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;
    
    /**
     * Created in initViews; holds the rows that item clicks index into.
     */
    TipBannerAdapter adapter;
    /**
     * Created at the end of initViews; its pageIndex is the shared paging cursor.
     */
    TipListRequest request;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }
    
    @Override
    protected void initData() {
        setTitle("推荐");
        // Must run before the cache read and loadList, since it creates both adapter and request.
        initViews();
        if (DataCache.readObjectList("Cache_appTipList") != null){
            // The cached list is cast unchecked to tip rows, matching what the success handler
            // saves under this key.
            adapter.setList((List<TipListResponse.MyList>) DataCache.readObjectList("Cache_appTipList"));
        }
        loadList();
    }
    /**
     * Protected, so a subclass can change how the list is loaded; here it only sends the request.
     */
    protected void loadList() {
        sendHttp();
    }
    
    /**
     * 初始化Views
     */
    public void initViews() {
        adapter = new TipBannerAdapter(getActivity(),R.layout.item_tip_list);
        listview.setAdapter(adapter);

        listview.setEmptyView(emptyHint);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Title and LinkAddress are read from the adapter at the tapped position
                // and passed to the web view activity.
                App.getInstance().startBaseWebViewActivity(getActivity(),adapter.getList().get(position).Title,adapter.getList().get(position).LinkAddress);
            }
        });
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // request is assigned later in this method; these listeners run only on a user
                // gesture, after initViews has returned.
                request.pageIndex = 0;
                sendHttp();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                request.pageIndex++;
                sendHttp();
            }
        });
        request = new TipListRequest();
        // 15 rows per page, starting at page 0.
        request.pageSize = 15;
        request.pageIndex = 0;
    }
    
    public void sendHttp() {
        App.getInstance().requestJsonDataGet(getContext(), request, new RecommendListListener(), new RecommendErrorListener());
    }
    
    /**
     * 联网成功返回Listener
     */
    class RecommendListListener implements Response.Listener<TipListResponse> {
        @Override
        public void onResponse(TipListResponse response) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // Only status 1 updates the list and cache. Other statuses still close the spinners
            // above and leave the list as it was; a failed load-more asks for its page again.
            if (response.status == 1){
                if (request.pageIndex == 0){
                    // Only page-0 replies are cached, so the cache holds the latest first page and
                    // not later pages.
                    DataCache.saveObjectList(response.data.list, "Cache_appTipList");
                }
                List<TipListResponse.MyList> list = response.data.list;
                if (request.pageIndex == 0) {
                    adapter.setList(list);
                } else {
                    adapter.add(list);
                }
            } else if (request.pageIndex > 0) {
                request.pageIndex--;
            }
        }
    }
    
    /**
     * 联网失败返回ErrorListener
     */
    class RecommendErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // Steps the cursor back, e.g. a load-more that raised it from 2 to 3 and failed
            // returns it to 2, so the next load-more asks for page 3 again.
            if (request.pageIndex > 0) request.pageIndex--;
            App.getInstance().toast(error.getMessage());
        }
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().isLogin()){
            // Reloaded on each resume, so a head image changed on another screen shows when the
            // user returns.
            GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg,titleHead,R.mipmap.head_round);
        }
    }
    
    @OnClick(R.id.title_head)
    public void onViewClicked() {
        getActivity().startActivity(new Intent(context,UserCenterActivity.class));
    }
}
