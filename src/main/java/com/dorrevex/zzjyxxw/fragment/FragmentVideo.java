/*
 * Shows video categories as swipeable tabs under a "视频" title. initData shows a progress dialog
 * and requests the category list. On success setViewPagerData hides the empty hint and builds one
 * FragmentVideoTabItem page per category, passing its id and name as arguments, then links the tab
 * strip to the pager. On error the dialog is hidden and a toast is shown. Tapping the empty hint
 * repeats the request, and tapping the title head opens the user center.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.requestbean.VideoTypeMainRequest;
import com.dorrevex.zzjyxxw.responsebean.VideoTypeMainResponse;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentVideo extends BaseFragment {
    @BindView(R.id.title_head)
    CircularImage titleHead;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.empty_textview)
    TextView tvEmptyHint;
    @BindView(R.id.empty_hint)
    View emptyHint;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initData() {
        setTitle("视频");
        // The hint text offers a retry, which the empty_hint branch of onViewClicked carries out.
        tvEmptyHint.setText("加载失败，点击刷新重试");
        showProgressDialog();
        loadVideoTypes();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().isLogin()) {
            GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg, titleHead,R.mipmap.head_round);
        }
    }

    //设置viewpager的适配器
    public void setViewPagerData(VideoTypeMainResponse response) {
        // Hidden on every successful load, so after a retry from the hint it disappears once the
        // tabs exist.
        emptyHint.setVisibility(View.GONE);
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(getActivity());
        for (VideoTypeMainResponse.DataBean.ListBean bean : response.data.list) {
            Bundle bundle = new Bundle();
            // Both values are stored as strings; concatenation turns a null value into the text
            // "null".
            bundle.putString("catalogid", ""+bean.CatalogId);
            bundle.putString("name", ""+bean.Name);
            pages.add(bean.Name, FragmentVideoTabItem.class, bundle);
        }
        // Keeps every category page alive once it has been created: with 5 categories the limit is
        // 5, more than any page is ever away from the current one. ViewPager raises a limit below
        // 1, as for an empty list, to 1.
        viewpager.setOffscreenPageLimit(response.data.list.size());
        // The child fragment manager makes the tab pages belong to this fragment rather than to
        // the activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages.create());
        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);
    }


    private void loadVideoTypes() {
        VideoTypeMainRequest request = new VideoTypeMainRequest();
        App.getInstance().requestJsonDataGet(getContext(), request, new ResponseListener(), new ErrorListener());
    }

    class ResponseListener implements Response.Listener<VideoTypeMainResponse> {

        @Override
        public void onResponse(VideoTypeMainResponse response) {
            hideProgressDialog();
            setViewPagerData(response);
        }
    }

    class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgressDialog();
            App.getInstance().toast(error.getMessage());
        }
    }

    @OnClick({R.id.title_head, R.id.empty_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_head:
                getActivity().startActivity(new Intent(context, UserCenterActivity.class));
                break;
            case R.id.empty_hint:
                // Shows the dialog again because both listeners hide it when the request ends.
                showProgressDialog();
                loadVideoTypes();
                break;
        }
    }
}
