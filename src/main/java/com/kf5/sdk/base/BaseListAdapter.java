/*
 * Adapter base over a caller-supplied list, leaving only getView to subclasses. It adds helpers
 * for inflating rows and finding child views.
 */
package com.kf5.sdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 *
 * 所有`BaseAdapter`的基类，主要为了方便调用。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        // Stores the caller's list itself, so changes made through getDataList or the caller show
        // up after notifyDataSetChanged.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        // With attachToRoot false, the row gets the parent's layout params but is left for the
        // list to attach.
        return inflater.inflate(layoutId, parent, false);
    }

    protected <T extends View> T findChildView(View view, int childId) {
        return view.findViewById(childId);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    protected List<T> getDataList() {
        return items;
    }

    @Override
    public T getItem(int position) {
        // Negative positions give null; other positions are read straight from the list.
        return position >= 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
