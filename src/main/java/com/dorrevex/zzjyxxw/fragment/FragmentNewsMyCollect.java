/*
 * Lists the user's collected news with pull-to-refresh and paging, and deletes entries either one
 * at a time by long press or in bulk through an edit mode driven by MyCollectActivity.
 * listRequest.pageindex is the shared paging cursor: refresh and each successful delete reset it
 * to 0, load-more raises it, and a failed list request steps it back. Each list listener remembers
 * the page it was created for, so page 0 replaces the adapter's items and later pages append. The
 * hosting activity must be MyCollectActivity, because getActivity() is cast to it.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.MyCollectActivity;
import com.dorrevex.zzjyxxw.adapter.EditableNewsAdapter;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.requestbean.NewsCollextDeteleRequest;
import com.dorrevex.zzjyxxw.requestbean.NewsMyLikeListRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.view.TextDialog;

import java.util.List;

public class FragmentNewsMyCollect extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener {
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Holds the shown items and, in edit mode, the ids chosen for bulk delete.
     */
    EditableNewsAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_delect)
    LinearLayout layoutDelect;
    
    NewsMyLikeListRequest listRequest;
    /**
     * Binder from onCreateView, released in onDestroyView.
     */
    Unbinder unbinder3;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_list;
    }
    
    
    @Override
    protected void initData() {
        adapter = new EditableNewsAdapter(getContext(),R.layout.item_listview_news_delete_edit);
        listview.setAdapter(adapter);
        listview.setEmptyView(emptyHint);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listRequest = new NewsMyLikeListRequest();
        listRequest.pageindex = 0;
        // Asks for page 0 right away; the listener created for it replaces the list.
        sendHttp();
    
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
        
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new TextDialog(getActivity(), "删除此条新闻", new TextDialog.ResultCallback() {
                    @Override
                    public void result() {
                        NewsCollextDeteleRequest request = new NewsCollextDeteleRequest();
                        // A single id is sent in the same ids field that the bulk delete fills.
                        request.ids = "" + adapter.getList().get(position).ID;
                        App.getInstance().requestJsonDataGet(getContext(), request, new DeleteResponseListener(), new CollectErrorListener());
                    }
                }).show();
                return true;
            }
        });
        
        //监听Activity中点击编辑的回调
        ((MyCollectActivity)getActivity()).setCollectDelectListener(new CollectEditListenerImpl());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view that super.onCreateView returns.
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and releases the bindings made in onCreateView.
        unbinder3.unbind();
    }
    //接收Activity中编辑或取消编辑的消息
    class CollectEditListenerImpl implements MyCollectActivity.CollectDeleteListener{
        
        @Override
        public void setTextString(String text) {
            // When the activity passes "取消" the bottom delete bar is shown; any other text hides
            // it.
            adapter.setEditeText(text);
            if (text.equals("取消")){
                layoutDelect.setVisibility(View.VISIBLE);
            }else {
                layoutDelect.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 联网成功返回Listener
     */
    class CollectListListener implements Response.Listener<NewsListResponse> {
        // The page this listener's request asked for, taken when the request is sent.
        final int pageindex = listRequest.pageindex;

        @Override
        public void onResponse(NewsListResponse response) {
            // Both spinners are closed whichever one started the request.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            List<NewsListResponse.MyList> list = response.data.list;
            // Uses the page stored when this listener was made, e.g. a load-more that raised the
            // cursor to 2 creates a listener holding 2, whose reply is appended.
            if (pageindex == 0) {
                adapter.setList(list);
            } else {
                adapter.add(list);
            }
        }
    }
    
    /**
     * 联网失败返回ErrorListener
     */
    class CollectErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            App.getInstance().toast(error.getMessage());
        }
    }
    
    
    /**
     * Raises the cursor before sending; the error path in sendHttp lowers it again if that page
     * fails.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        listRequest.pageindex++;
        sendHttp();
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to the first page so the reply replaces the whole list.
        listRequest.pageindex = 0;
        sendHttp();
    }
    
    /**
     * 点击底部删除,调用删除接口
     */
    @OnClick(R.id.layout_delect)
    public void onViewlayout_delect() {
        // An id string shorter than two characters counts as nothing chosen, and no request is
        // sent.
        if (adapter.getNeedDeleteId().length()<2){
            App.getInstance().toast("请至少选择一条新闻");
            return;
        }
        ((MyCollectActivity)getActivity()).setCollectOver();
        NewsCollextDeteleRequest request = new NewsCollextDeteleRequest();
        request.ids = adapter.getNeedDeleteId();
        App.getInstance().requestJsonDataGet(getContext(), request, new DeleteResponseListener(), new CollectErrorListener());
    }
    
    class DeleteResponseListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response) {
            // After a delete the list is reloaded from page 0, so removed items disappear and
            // paging starts over.
            listRequest.pageindex = 0;
            sendHttp();
        }
    }
    
    public void sendHttp() {
        // The CollectListListener made here stores the current cursor. The anonymous error
        // listener adds a rollback of the cursor before the shared handling; delete requests use
        // the plain CollectErrorListener, so a failed delete leaves the cursor alone.
        App.getInstance().requestJsonDataGet(getContext(), listRequest, new CollectListListener(), new CollectErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed page is asked for again by the next load-more.
                if (listRequest.pageindex > 0) listRequest.pageindex--;
                // The shared handler then closes both spinners and shows the error message.
                super.onErrorResponse(error);
            }
        });
    }
}
