/*
 * Gives DelegateAdapter a single row type. Each constructor registers one delegate that uses the
 * given layout id, claims every item, and routes its convert step to this adapter's convertItem. A
 * subclass therefore fills rows by overriding convertItem, and the view type count is one.
 */
package com.dorrevex.zzjyxxw.adapter2;

import android.content.Context;

import java.util.List;

public abstract class SingleLayoutAdapter<T> extends DelegateAdapter<T> {

    public SingleLayoutAdapter(Context context, final int layoutId) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SingleLayoutAdapter.this.convertItem(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item makes this delegate handle all rows.
                return true;
            }
        });
    }

    public SingleLayoutAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Routes through convertItem so a subclass's override receives the holder, item
                // and position.
                SingleLayoutAdapter.this.convertItem(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }
}
