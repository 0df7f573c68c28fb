/*
 * Shows a grouped list of service apps under a "服务" title, filled first from a disk cache and then
 * from the network. initData binds the adapter, shows any list cached under "Cache_Service_List"
 * and sends the request. ResponseListener writes each successful response back to that cache and
 * replaces the list, so the next start shows the latest data at once. Pull-to-refresh repeats the
 * same request and also refreshes the login token, and both listeners end the refresh animation.
 * onResume reloads the user's avatar when logged in, and tapping the avatar opens the user center.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.AppGroupAdapter;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.requestbean.ServiceAppsRequest;
import com.dorrevex.zzjyxxw.responsebean.ServiceAppsResponse;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentService extends BaseFragment {
    @BindView(R.id.title_head)
    CircularImage titleHead;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created once in initData and reused by every load, including each pull-to-refresh.
     */
    private ServiceAppsRequest request;

    private AppGroupAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initData() {
        setTitle("服务");
        // With no items the list shows emptyHint instead, for example before the first response
        // arrives when nothing was cached.
        listview.setEmptyView(emptyHint);
        adapter = new AppGroupAdapter(getContext(), R.layout.item_edu_service_listview);
        listview.setAdapter(adapter);
        //取缓存
        if (DataCache.readObject("Cache_Service_List") != null) {
            ServiceAppsResponse response = ((ServiceAppsResponse) DataCache.readObject("Cache_Service_List"));
            adapter.setList(response.data.list);
        }
        // Any cached items stay on screen until the network answer replaces them; an error leaves
        // them as they are.
        request = new ServiceAppsRequest();
        loadServiceApps();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadServiceApps();
                //刷新Token
                AppTokenHelper.refreshLoginToken();
            }
        });
    }


    class ResponseListener implements Response.Listener<ServiceAppsResponse> {

        @Override
        public void onResponse(ServiceAppsResponse response) {
            // Also reached by the first load from initData, not only by pull-to-refresh.
            refreshLayout.finishRefresh();
            //缓存数据
            DataCache.saveObject(response, "Cache_Service_List");
            adapter.setList(response.data.list);
        }
    }

    class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the list and the cache keep their previous contents; only the error
            // message is shown.
            refreshLayout.finishRefresh();
            App.getInstance().toast(error.getMessage());
        }
    }

    private void loadServiceApps() {
        App.getInstance().requestJsonDataGet(getContext(), request, new ResponseListener(), new ErrorListener());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded only for a logged-in user, so after a login it appears the next
        // time this fragment resumes.
        if (App.getInstance().isLogin()) {
            GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg, titleHead,R.mipmap.head_round);
        }
    }

    @OnClick(R.id.title_head)
    public void onViewClicked() {
        getActivity().startActivity(new Intent(context, UserCenterActivity.class));
    }
}
