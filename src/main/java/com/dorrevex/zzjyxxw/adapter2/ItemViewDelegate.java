/*
 * Describes one row type: its layout id, how to fill a ViewHolder with an item, and whether it
 * applies to a given item and position.
 */
package com.dorrevex.zzjyxxw.adapter2;

public interface ItemViewDelegate<T> {

    public int getItemViewLayoutId();

    public void convert(ViewHolder holder, T t, int position);

    public boolean isForViewType(T item, int position);

}
