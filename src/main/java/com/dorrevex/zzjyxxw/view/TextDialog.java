/*
 * An untitled dialog that shows one message. Tapping the text runs the callback and then closes
 * the dialog, while tapping outside it or pressing Back cancels it without the callback.
 */
package com.dorrevex.zzjyxxw.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;

public class TextDialog extends Dialog {

    String message;

    public TextDialog(Context context, String msg,ResultCallback result) {
        super(context);
        callback = result;
        message = msg;
    }

    ResultCallback callback;

    public static interface ResultCallback{
        void result();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        lp.gravity = Gravity.CENTER;
        // Integer division comes first: a 1080 px screen gives 1080 / 4 = 270, times 3 = 810 px
        // wide.
        lp.width = App.getInstance().getScreenWidth()/4*3;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        TextView textView = (TextView) findViewById(R.id.textview);
        textView.setText(message);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback must be non-null; it runs before the dialog is dismissed.
                callback.result();
                dismiss();

            }
        });
    }
}
