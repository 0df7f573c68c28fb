/*
 * Keeps the row delegates in a list and answers, for each item, which index is its view type and
 * which delegate fills its row. Each lookup scans from the start, and convert repeats that scan
 * for every row.
 */
package com.dorrevex.zzjyxxw.adapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * The row kinds of a DelegateAdapter. A kind's view type is its index in the order added, and an
 * item belongs to the first kind that claims it.
 */
public class ItemViewDelegateManager<T> {

    /**
     * Delegates are only appended and never removed, so an existing kind keeps its index and view
     * type.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate claims is a hard error rather than a default row type.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(T item, int position) {
        // Repeats the scan, so isForViewType must give the same answer for the same item and
        // position every time.
        return delegates.get(getItemViewType(item, position));
    }

    public void convert(ViewHolder holder, T item, int position) {
        getItemViewDelegate(item, position).convert(holder, item, position);
    }
}
