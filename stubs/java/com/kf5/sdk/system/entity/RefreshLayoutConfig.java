/*
 * Stand-in for the customer-service SDK's RefreshLayoutConfig: sets up a screen's list and the
 * refresh layout around it in one chain, applied by commitWithSetAdapter.
 */
package com.kf5.sdk.system.entity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshLayoutConfig {

    private ListView listView;
    private Drawable divider;
    private int dividerHeight = -1;
    private RefreshLayout refreshLayout;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;

    public static RefreshLayoutConfig start() {
        return new RefreshLayoutConfig();
    }

    /**
     * The screen the list and the refresh layout belong to.
     */
    public RefreshLayoutConfig with(Activity activity) {
        return this;
    }

    public RefreshLayoutConfig withListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public RefreshLayoutConfig listViewDivider(Drawable divider) {
        this.divider = divider;
        return this;
    }

    /** In pixels. */
    public RefreshLayoutConfig listViewDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public RefreshLayoutConfig withRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public RefreshLayoutConfig refreshLayoutEnableRefreshAndLoadMore(boolean enableRefresh, boolean enableLoadMore) {
        this.enableRefresh = enableRefresh;
        this.enableLoadMore = enableLoadMore;
        return this;
    }

    public void commitWithSetAdapter(ListAdapter adapter) {
        if (divider != null) {
            listView.setDivider(divider);
        }
        if (dividerHeight >= 0) {
            listView.setDividerHeight(dividerHeight);
        }
        listView.setAdapter(adapter);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enableRefresh);
            refreshLayout.setEnableLoadmore(enableLoadMore);
        }
    }
}
