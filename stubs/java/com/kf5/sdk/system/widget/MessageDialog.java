package com.kf5.sdk.system.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the customer-service SDK's message dialog: a message with a left (negative) and a
 * right (positive) button; either button closes it, then calls its listener if it has one.
 */
public class MessageDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public MessageDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MessageDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialog setLeftButton(String text, ConfirmClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    public MessageDialog setRightButton(String text, ConfirmClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    private DialogInterface.OnClickListener wrap(final ConfirmClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(MessageDialog.this);
                }
            }
        };
    }

    public void show() {
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ConfirmClickListener {
        void onClick(MessageDialog dialog);
    }
}
