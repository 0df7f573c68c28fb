/*
 * Handles a row's delete button by asking for confirmation. Only the confirm button passes the
 * row's bean on toward deletion; cancel just closes the dialog.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorrevex.zzjyxxw.responsebean.ZuoWenListBean;

class DeleteClickListener implements View.OnClickListener {

    final MyZuoWenAdapter adapter;
    final ZuoWenListBean bean;

    DeleteClickListener(MyZuoWenAdapter adapter, ZuoWenListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the adapter's shared static context, not on the clicked view's
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyZuoWenAdapter.sharedContext());
        builder.setTitle("删除");
        builder.setMessage("删除后不能恢复，请谨慎操作");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("删除", new ConfirmDeleteListener(this));
        builder.create().show();
    }
}
