/*
 * Handles the confirm button of the delete dialog: it closes the dialog, then asks the owning
 * adapter to delete the bean held by the click listener that created it.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    ConfirmDeleteListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clickListener.adapter.deleteItem(clickListener.bean);
    }
}
