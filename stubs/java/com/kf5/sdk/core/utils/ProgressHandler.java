/*
 * Stand-in for the customer-service SDK's ProgressHandler: shows (message 1) and dismisses
 * (message 2) one progress dialog on the main thread, whatever thread sends the message.
 */
package com.kf5.sdk.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ProgressHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private final Context context;
    private final Callback callback;
    private final String text;
    private final boolean cancelable;
    private ProgressDialog progressDialog;

    public ProgressHandler(Context context, Callback callback, String text, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.callback = callback;
        this.text = text;
        this.cancelable = cancelable;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(text);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.onProgressCancel();
                            }
                        }
                    });
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Told when the user cancels a cancelable progress dialog.
     */
    public interface Callback {
        void onProgressCancel();
    }
}
