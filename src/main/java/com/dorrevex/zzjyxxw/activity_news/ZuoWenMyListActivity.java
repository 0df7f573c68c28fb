/*
 * Shows a paged list of the user's own compositions for one appId, with pull-to-refresh and
 * load-more. Each page request first gets a token through AppTokenHelper, then fills in and sends
 * the one shared request object. The success listener puts the rows into the adapter and moves
 * pageIndex forward, and both listeners stop the refresh and load-more animations. pageIndex is
 * the only paging state: onRefresh resets it to 1, load-more leaves it as it is, and updateList
 * reads it to decide whether to replace the rows or append them.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.MyZuoWenAdapter;
import com.dorrevex.zzjyxxw.adapter.PublicZuoWenAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.requestbean.ZuoWenMyListRequest;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListBean;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListResponse;

//我的作文列表

public class ZuoWenMyListActivity extends BaseActivity
        implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_hint)
    View emptyHint;

    /**
     * One request object serves every page; sendHttp overwrites its page index, token and appId
     * just before each send.
     */
    private ZuoWenMyListRequest request;
    private MyZuoWenAdapter adapter;
    /**
     * Holds the next page to fetch and starts at 1. It moves forward only after a successful
     * response, so a failed load-more asks for the same page again.
     */
    private int pageIndex=1;
    private String appId="";

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState,R.layout.activity_zuowen_my_listview);
        setTitle("我的作文");

        // The appId comes from the launching Intent and is used by both the adapter and every
        // token lookup.
        appId = getIntent().getStringExtra("appId");
        adapter = new MyZuoWenAdapter(this,R.layout.item_zuowen_list,appId);
        listview.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l)
            {
                //打开详情要带登陆信息才可以看
                AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
                    @Override
                    public void getToken(String token)
                    {
                        // The row is read from the adapter inside the callback, after the token
                        // arrives. Its title and URL go to the detail view together with the appId
                        // and the token.
                        ZuoWenListBean bean = adapter.getItem(position);
                        PublicZuoWenAdapter.startDetailWebview(bean.title,bean.url,appId,token);
                    }
                });
            }
        });

        request = new ZuoWenMyListRequest();
        // Whichever listener handles the first page's result dismisses this dialog.
        showProgressDialog(this);
        sendHttp();
    }

    private void sendHttp()
    {
        AppTokenHelper.getAppToken(appId, new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                request.pageindex =pageIndex;
                request.token = token;
                request.appId = appId;
                App.getInstance().requestJsonDataBokeGet(ZuoWenMyListActivity.this,request,new ZuoWenListResponseListener(),new ZuoWenListErrorListener());
            }
        });
    }

    class ZuoWenListErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            dismissProgressDialog();
            // The check skips the refresh layout when its field has been cleared.
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            App.getInstance().toast(error.getMessage());
        }
    }
    class ZuoWenListResponseListener implements Response.Listener<ZuoWenListResponse>{
        @Override
        public void onResponse(ZuoWenListResponse response){
            dismissProgressDialog();
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            updateList(response);
            // The index moves forward only after updateList, which must still see the page just
            // loaded. For example, with pageIndex 1 the rows are replaced, and the next load-more
            // then asks for page 2.
            pageIndex++;
        }
    }

    private void updateList(ZuoWenListResponse response)
    {
        // Page 1 replaces all rows, so a refresh drops the pages loaded before it, while later
        // pages are appended. The empty hint shows only when the adapter ends up with no rows.
        if(pageIndex==1){
            adapter.setList(response.data.list);
        }else{
            adapter.add(response.data.list);
        }
        if(adapter.getCount()>0){
            emptyHint.setVisibility(View.GONE);
        }else{
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The index is reset before sending, so both the request and updateList treat the result
        // as the first page.
        pageIndex = 1;
        sendHttp();
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageIndex already points at the next unloaded page, so it needs no change here.
        sendHttp();
    }


}
