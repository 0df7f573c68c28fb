/*
 * Wraps one inflated row view for reuse. Its setters all find children through getView's id cache
 * and return the holder, so calls can be chained when a row is filled.
 */
package com.dorrevex.zzjyxxw.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row view and its child views by id. It is the row view's tag, so a recycled row
 * gives its holder back.
 */
public class ViewHolder {

    /**
     * Child views keyed by id, filled the first time each id is asked for.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    public int layoutId;
    /**
     * Recorded when the holder is built; nothing in this class updates it afterwards.
     */
    public int position;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this.convertView = itemView;
        this.position = position;
        // Storing the holder as the tag lets a recycled row view hand back this same holder and
        // its cached children.
        itemView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Looked up once, then kept.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id also comes back null, so that lookup is repeated on each call rather than
        // cached.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Shows a count as its number (not as a string resource).
     */
    public ViewHolder setText(int viewId, int count) {
        // For example, 3 is shown as the text "3" instead of being read as a resource id.
        return setText(viewId, String.valueOf(count));
    }

    /**
     * Hidden views take no room (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
