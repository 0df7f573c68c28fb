/*
 * Shows quality blogs split into category tabs. The category list is taken first from the cache
 * entry "CACHE_BLOGS_GOODS", if present, and then from the network. Each result rebuilds the pager
 * through setViewPagerData, with one FragmentBlogsList2 tab per category, type 2 and the category
 * name as "type2". A successful response overwrites the cache entry, which ActivityBlogsHome also
 * fills when it prefetches.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsList2;
import com.dorrevex.zzjyxxw.requestbean.BlogsGoodsTypeRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsGoodsTypeResponse;
import com.dorrevex.zzjyxxw.util.DataCache;

import java.util.ArrayList;
import java.util.List;

public class ActivityBlogsGoodList extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_good_list);
        setTitle("精品博客");

        // With a cached list the tabs appear before the network replies, and they are rebuilt when
        // the reply comes.
        if (DataCache.readObject("CACHE_BLOGS_GOODS") != null) {
            setViewPagerData((BlogsGoodsTypeResponse) DataCache.readObject("CACHE_BLOGS_GOODS"));
        }

        BlogsGoodsTypeRequest request = new BlogsGoodsTypeRequest();

        App.getInstance().requestJsonDataBokePost(this,
                request,
                new Response.Listener<BlogsGoodsTypeResponse>() {
                    @Override
                    public void onResponse(BlogsGoodsTypeResponse response) {

                        // The response is saved before it is displayed, so the next visit starts
                        // from this category list.
                        DataCache.saveObject(response, "CACHE_BLOGS_GOODS");
                        setViewPagerData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure it only shows the error message; tabs built from the cache
                        // stay in place.
                        App.getInstance().toast(error.getMessage());
                    }
                });
    }

    /**
     * Tabs follow the order of dataList, and each tab's title is its category name.
     */
    public void setViewPagerData(BlogsGoodsTypeResponse response) {

        FragmentPagerItems.Creator pages = FragmentPagerItems.with(this);
        List<Fragment> fragments = new ArrayList<>();
        List<BlogsGoodsTypeResponse.DataBean.DataListBean> list = response.data.dataList;
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("type2", list.get(i).name);
            pages.add(list.get(i).name, FragmentBlogsList2.class, bundle);
        }

        // The off-screen limit equals the tab count, so every tab's fragment is kept alive; e.g.
        // with 5 categories the limit is 5.
        viewpager.setOffscreenPageLimit(list.size());
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages.create()) {
            @Override
            public long getItemId(int position) {
                // Keyed by category name, so a tab of the cached list is reused only for the same
                // category, not for whatever the fresh list has at that position.
                return getPageTitle(position).toString().hashCode();
            }
        };
        viewpager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, because it takes its tab titles from
        // that adapter.
        viewpagertab.setViewPager(viewpager);
    }
}
