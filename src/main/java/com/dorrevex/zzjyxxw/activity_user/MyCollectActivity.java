/*
 * Builds the "my collections" screen, with one ViewPager page per collection category returned by
 * the server and a tab strip above it. onCreate fires the category request. The pages are created
 * only when CollectResponseListener receives a non-null list. The right title label toggles
 * between "编辑" and "取消" and forwards its text to the single CollectDeleteListener registered
 * through setCollectDelectListener. A later registration replaces an earlier one. The label is
 * hidden whenever a page other than the first is selected.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsMyCollect;
import com.dorrevex.zzjyxxw.fragment.FragmentNewsMyCollect;
import com.dorrevex.zzjyxxw.fragment.FragmentZuoWenCollectList;
import com.dorrevex.zzjyxxw.requestbean.MyCollectTableRequest;
import com.dorrevex.zzjyxxw.responsebean.MyCollectTableResponse;
import com.dorrevex.zzjyxxw.view.ChildViewPager;

import java.util.List;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ChildViewPager viewpager;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_my_collect);
        setTitle("我的收藏");
        setRightTitle("编辑");
        MyCollectTableRequest request = new MyCollectTableRequest();
        // The request is asynchronous. If it fails, the error is only shown as a toast and the
        // pager never gets an adapter.
        App.getInstance().requestJsonDataGet(this, request, new CollectResponseListener(), new CollectErrorListener());
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightTitleView.getText().equals("编辑")) {
                    rightTitleView.setText("取消");
                } else if (rightTitleView.getText().equals("取消")) {
                    rightTitleView.setText("编辑");
                }
                // Without a registered listener the label still toggles, but nothing reacts to it.
                if (collectDeleteListener != null) {
                    collectDeleteListener.setTextString(rightTitleView.getText().toString());
                }

            }
        });
    }

    /**
     * Holds at most one listener; setCollectDelectListener overwrites it.
     */
    CollectDeleteListener collectDeleteListener;

    public interface CollectDeleteListener {
        void setTextString(String text);
    }

    public void setCollectDelectListener(CollectDeleteListener listener) {
        collectDeleteListener = listener;
    }

    class CollectResponseListener implements Response.Listener<MyCollectTableResponse> {
        @Override
        public void onResponse(MyCollectTableResponse response) {
            // A response with missing data or list is silently ignored, leaving the tab strip and
            // pager empty.
            if (response.data != null && response.data.list != null)
                setViewPagerData(response.data.list);
        }
    }

    class CollectErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().toast(error.getMessage());
        }
    }

    /**
     * 根据收藏分类设置viewpager的页面
     */
    public void setViewPagerData(List<MyCollectTableResponse.MyList> list) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        Bundle bundle;
        for (MyCollectTableResponse.MyList item : list) {
            // INDEX stays -1 for any CollectType other than "1", "2" or "3". No case in the second
            // switch matches -1, so such a category gets no page.
            int INDEX = -1;//页面的index
            switch (item.CollectType) {
                case "1"://要闻
                    INDEX = 0;
                    break;
                case "2"://作文
                    INDEX = 1;
                    break;
                case "3"://博客
                    INDEX = 2;
                    break;
            }
            switch (INDEX) {
                case 0:
                    bundle = new Bundle();
                    // News pages receive an empty Bundle, while the other two fragment types get
                    // the category's AppID under "appId".
                    creator.add(item.Name, FragmentNewsMyCollect.class, bundle);
                    break;
                case 1:
                    bundle = new Bundle();
                    bundle.putString("appId", item.AppID);
                    creator.add(item.Name, FragmentZuoWenCollectList.class, bundle);
                    break;
                case 2:
                    bundle = new Bundle();
                    bundle.putString("appId", item.AppID);
                    creator.add(item.Name, FragmentBlogsMyCollect.class, bundle);
                    break;
            }

        }
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        // The limit equals the number of categories, unknown ones included, so every created page
        // stays alive while the user swipes.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The label is shown only at position 0. The callback fires on selection changes,
                // not for the page that is showing when the adapter is first set.
                rightTitleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        viewpagertab.setViewPager(viewpager);
    }

    /**
     * Resets the label to "编辑" and pushes that text to the registered listener, the same way a
     * toggle tap does.
     */
    public void setCollectOver() {
        setRightTitle("编辑");
        collectDeleteListener.setTextString(rightTitleView.getText().toString());
    }
}
