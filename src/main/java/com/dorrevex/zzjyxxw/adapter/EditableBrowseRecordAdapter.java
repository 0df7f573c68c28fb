/*
 * Extends the browse record list with a selection mode for picking records to delete. The parent
 * fills each row first. Then each bind sets the checkbox visibility and the tap action for the
 * current mode. In selection mode a tap toggles the record's isDelete flag. Otherwise the tap
 * reopens the record through BrowseRecordHelper, using the fields stored on it. Every bind also
 * rebuilds the list of flagged records.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter2.DelegateAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.requestbean.SaveBrowseRecordRequest;
import com.dorrevex.zzjyxxw.util.BrowseRecordHelper;

import java.util.ArrayList;
import java.util.List;

public class EditableBrowseRecordAdapter extends BrowseRecordAdapter {

    public EditableBrowseRecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public String mode;
    List<SaveBrowseRecordRequest> deleteList = new ArrayList<>();

    @Override
    protected void convertItem(ViewHolder holder, final SaveBrowseRecordRequest item, final int position) {
        // The parent fills the title, time and type; only the selection behaviour is added here.
        super.convertItem(holder, item, position);
        /*结尾添加是否是编辑状态的判断（不是：删除  是：显示对勾）*/
        CheckedTextView checkedTextView = holder.getView(R.id.checktextview);
        if (mode != null && mode.equals("取消")) {
            checkedTextView.setVisibility(View.VISIBLE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode is read again at tap time, so a change made after binding still
                    // decides what the tap does.
                    if (mode != null && mode.equals("取消")) {
                        getList().get(position).isDelete = !getList().get(position).isDelete;
                        notifyDataSetChanged();
                    } else {
                        // The record is fetched from the list by position when tapped, not taken
                        // from the captured item.
                        SaveBrowseRecordRequest record = getList().get(position);
                        new BrowseRecordHelper().startBrowseRecordActivity(DelegateAdapter.context, record.ClickType, record.AppType, record.Url, record.CatalogID, record.ContentID, record.AppID, record.Title);
                    }
                }
            });

        } else {
            checkedTextView.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SaveBrowseRecordRequest record = getList().get(position);
                    // Hands the helper the stored click type, app type, url, catalog, content and
                    // app ids and the title, so the record is reopened from these saved fields
                    // alone.
                    new BrowseRecordHelper().startBrowseRecordActivity(DelegateAdapter.context, record.ClickType, record.AppType, record.Url, record.CatalogID, record.ContentID, record.AppID, record.Title);
                }
            });
        }

        /*结尾添加是否是编辑状态的判断（不是：删除  是：显示对勾）*/
        checkedTextView.setChecked(getList().get(position).isDelete);

        // A new list is created on each bind, so a reference taken earlier from getNeedDeleteId is
        // not updated by later binds.
        deleteList = new ArrayList<>();
        for (SaveBrowseRecordRequest record : getList()) {
            if (record.isDelete) {
                deleteList.add(record);
            }
        }
    }

    /**
     * Returns the flagged record objects themselves, not a string of ids as the blog and news
     * variants do.
     */
    public List<SaveBrowseRecordRequest> getNeedDeleteId() {
        return deleteList;
    }


    //编辑或取消
    public void setEditeText(String mode) {
        this.mode = mode;
        // Entering "编辑" clears all flags first; mode must not be null.
        if (mode.equals("编辑")) {
            for (SaveBrowseRecordRequest m : items)
                m.isDelete = false;
        }
        notifyDataSetChanged();
    }
}
