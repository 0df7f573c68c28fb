/*
 * Shows the signed-in user's locally cached browse history and lets them delete selected records
 * or clear all of it. The records are kept in DataCache under "Params_browse_cache" plus the login
 * UserId. Every change writes to that cache first, and initData then re-reads it into the adapter,
 * so the list always mirrors the cache. The title bar's right label doubles as the edit-mode flag:
 * its text is passed to the adapter through setEditeText. The delete bar layoutDelect is visible
 * only while the label reads "取消".
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.EditableBrowseRecordAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.SaveBrowseRecordRequest;
import com.dorrevex.zzjyxxw.util.DataCache;

import java.util.List;

public class MyBrowseRecordListActivity extends BaseActivity {
    EditableBrowseRecordAdapter adapter;

    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_delect)
    LinearLayout layoutDelect;


    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // listview, emptyHint and rightTitleView are used only after this call, which supplies the
        // layout they come from.
        super.initActivity(savedInstanceState, R.layout.activity_mybrowse_recordlist);
        setTitle("我的浏览记录");
        setRightTitle("编辑");

        adapter = new EditableBrowseRecordAdapter(MyBrowseRecordListActivity.this,R.layout.item_browse_record_delete_edit);
        listview.setAdapter(adapter);
        // The ListView switches to emptyHint by itself whenever the adapter holds no items, for
        // example after the whole cache is cleared.
        listview.setEmptyView(emptyHint);
        initData();
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's current text is the only edit-mode state. Any text other than the
                // two expected values leaves the bar unchanged, but that text is still forwarded
                // to the adapter below.
                if(rightTitleView.getText().equals("编辑")) {
                    rightTitleView.setText("取消");
                    layoutDelect.setVisibility(View.VISIBLE);
                }else if(rightTitleView.getText().equals("取消")){
                    rightTitleView.setText("编辑");
                    layoutDelect.setVisibility(View.GONE);
                }
                adapter.setEditeText(rightTitleView.getText().toString());
            }
        });

    }

    public void initData(){
        // A null read means nothing is cached for this user, so the adapter is emptied instead of
        // being given a list.
        if (DataCache.readObjectList("Params_browse_cache" + App.getInstance().getLoginInfo().UserId) != null) {
            adapter.setList((List<SaveBrowseRecordRequest>) DataCache.readObjectList("Params_browse_cache" + App.getInstance().getLoginInfo().UserId));
        } else {
            adapter.clear();
        }
    }

    @OnClick(R.id.delete)
    public void onViewlayout_delect() {
        // With nothing selected, the method returns before touching the cache or leaving edit
        // mode.
        if (adapter.getNeedDeleteId().size() < 1){
            App.getInstance().toast("请至少选择一条信息");
            return;
        }
        // Puts the right label back to "编辑" through setRightTitle before the cache is rewritten.
        setCollectOver();
        List<SaveBrowseRecordRequest> recordList = (List<SaveBrowseRecordRequest>)DataCache.readObjectList("Params_browse_cache" + App.getInstance().getLoginInfo().UserId);
        List<SaveBrowseRecordRequest> deleteList = adapter.getNeedDeleteId();//需要删除的条目集合
        // Removes every cached record whose ContentID matches any selected record. After
        // remove(i), the later items shift down one place, so i-- makes the next pass recheck slot
        // i. Example: with cache [A,B,C] and selection {A,B}, i=0 removes A; i goes back to 0,
        // finds B and removes it; C is kept.
        for (int i=0 ;i < recordList.size(); i++){
            for (int m =0 ; m < deleteList.size(); m ++){
                if (recordList.get(i).ContentID.equals(deleteList.get(m).ContentID)){
                    recordList.remove(i);
                    i--;
                    break;
                }
            }
        }
        // The filtered list replaces the cached one. The label, the adapter mode and the delete
        // bar are then reset together so edit mode ends consistently.
        DataCache.saveObjectList(recordList, "Params_browse_cache" + App.getInstance().getLoginInfo().UserId);
        rightTitleView.setText("编辑");
        adapter.setEditeText("编辑");
        layoutDelect.setVisibility(View.GONE);
        initData();//重新绑定
    }

    public void setCollectOver() {
        setRightTitle("编辑");
    }

    @OnClick(R.id.delete_all)
    public void onViewlayout_delectall() {
        // The confirmation dialog can't be dismissed with back or an outside tap
        // (setCancelable(false)), so only the two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyBrowseRecordListActivity.this);
        builder.setTitle("确定清空全部阅读历史吗?");
        builder.setMessage("");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deleting the whole key makes readObjectList return null, so initData takes its
                // clear branch and the empty hint appears.
                DataCache.deleteDataCache("Params_browse_cache" + App.getInstance().getLoginInfo().UserId);
                rightTitleView.setText("编辑");
                adapter.setEditeText("编辑");
                layoutDelect.setVisibility(View.GONE);
                initData();//重新绑定
            }
        });
        builder.setCancelable(false);
        builder.create().show();

    }

}
