/*
 * Shows one saved browse record per row as its title, time and type name, with the time and type
 * name prefixed by a single space. EditableBrowseRecordAdapter extends this class and adds
 * selection on top of this binding.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.requestbean.SaveBrowseRecordRequest;

public class BrowseRecordAdapter extends SingleLayoutAdapter<SaveBrowseRecordRequest> {

    public BrowseRecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convertItem(ViewHolder holder, final SaveBrowseRecordRequest item, int position) {
        holder.setText(R.id.title, item.Title);
        holder.setText(R.id.time, " " + item.AddTime);
        holder.setText(R.id.type, " " + item.TypeName);
    }

}
