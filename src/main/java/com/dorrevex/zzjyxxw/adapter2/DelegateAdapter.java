/*
 * Implements a ListView adapter that chooses an ItemViewDelegate for each item through an
 * ItemViewDelegateManager. getItemViewType and getViewTypeCount come from that manager, so the
 * list recycles rows per delegate. getView inflates the chosen delegate's layout into a new
 * ViewHolder, or reuses the holder stored on a recycled row, then passes holder, item and position
 * to convertItem. The items list is the state that every count, lookup and change uses.
 */
package com.dorrevex.zzjyxxw.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DelegateAdapter<T> extends BaseAdapter {

    protected static Context context;
    public List<T> items = new ArrayList<>();

    private ItemViewDelegateManager delegateManager;

    public DelegateAdapter(Context context) {
        this.context = context;
        delegateManager = new ItemViewDelegateManager<T>();
    }

    public DelegateAdapter(Context context, List<T> items) {
        this.context = context;
        // The caller's list is kept by reference, so later add, setList and clear calls change
        // that same list.
        this.items = items;
        delegateManager = new ItemViewDelegateManager<T>();
    }

    /**
     * Returns the adapter so registrations can be chained; ListView reads getViewTypeCount when
     * the adapter is set, so delegates belong before that.
     */
    public DelegateAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public void add(List<T> ts) {
        items.addAll(ts);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current items stay; otherwise the existing list's contents
     * are replaced.
     */
    public void setList(List<T> ts) {
        if (ts != null) {
            items.clear();
            items.addAll(ts);
            notifyDataSetChanged();
        }
    }

    /**
     * The default fill step goes through the manager; subclasses override it to bind the item
     * themselves.
     */
    protected void convertItem(ViewHolder holder, T item, int position) {
        delegateManager.convert(holder, item, position);
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getList() {
        return items;
    }

    @Override
    public int getCount() {
        // Guards against a null list, which the second constructor can set.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean hasItemViewDelegates() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    @Override
    public int getItemViewType(int position) {

        // With no delegates the BaseAdapter defaults apply: one view type, and type 0 for every
        // row.
        if (hasItemViewDelegates()) {
            return delegateManager.getItemViewType(items.get(position), position);
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        if (hasItemViewDelegates()) {
            return delegateManager.getItemViewDelegateCount();
        }
        return super.getViewTypeCount();
    }

    public void onViewHolderCreated(ViewHolder holder, View convertView) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The delegate is chosen from the item and position on every call, and ListView only
        // passes back a recycled row of the matching view type, so its layout fits.
        ItemViewDelegate itemViewDelegate = delegateManager.getItemViewDelegate(items.get(position), position);
        int layoutId = itemViewDelegate.getItemViewLayoutId();
        ViewHolder holder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(parent.getContext(), itemView, parent, position);
            holder.layoutId = layoutId;
            // Hook for subclasses to prepare a holder once, when its row is first inflated.
            onViewHolderCreated(holder, holder.getConvertView());
        } else {
            // A recycled row carries its ViewHolder as its tag; the position is updated because
            // the row now shows another item.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        convertItem(holder, getItem(position), position);

        return holder.getConvertView();
    }
}
