/*
 * Shows an indeterminate spinner dialog with a message. The message and the outside-touch setting
 * are stored in the fragment arguments, so a recreated fragment builds the same dialog again.
 */
package com.dorrevex.library.hybrid.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * 加载中对话框
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String KEY_CONTENT = "com.dorrevex.hybrid.KEY_PROGRESS_CONTENT";
    private static final String KEY_TOUCH_OUT_CANCEL = "com.dorrevex.hybrid.KEY_TOUCH_OUT_CANCEL";

    /**
     * @param content        提示内容
     * @param touchOutCancel 点击外面是否可取消
     */
    public static ProgressDialogFragment newInstance(String content, boolean touchOutCancel) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        // With false, taps outside the dialog do not close it. This setting covers only outside
        // taps.
        args.putBoolean(KEY_TOUCH_OUT_CANCEL, touchOutCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getArguments().getString(KEY_CONTENT));
        // Both values are read from the arguments each time the dialog is created, never from
        // fields.
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean(KEY_TOUCH_OUT_CANCEL));
        return dialog;
    }
}
