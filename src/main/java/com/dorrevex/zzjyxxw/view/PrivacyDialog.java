/*
 * A non-cancellable consent dialog that shows a string resource as its message and reports the
 * user's choice through PrivacyDialogListener. The first occurrence of the policy title in the
 * message becomes a blue clickable link that opens a web view. The constructor shows the dialog
 * itself, so creating one is enough to display it. The link only responds to clicks because the
 * message TextView is given LinkMovementMethod through reflection after show.
 */
package com.dorrevex.zzjyxxw.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;

import java.lang.reflect.Field;

public class PrivacyDialog extends AlertDialog {

    public PrivacyDialog(final Context context,final PrivacyDialogListener listener) {
        super(context);
        String serviceDesc = context.getResources().getString(R.string.service_desc);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(serviceDesc);

        String privacyPolicy = "《隐私政策》";
        // Only the first match gets the link. If the resource lacks the title, no link is made and
        // the dialog still works.
        int index = serviceDesc.indexOf(privacyPolicy);
        if (index != -1){
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = "http://app.school.example/yszc/?tdsourcetag=s_pctim_aiomsg";
                    App.startBaseWebViewActivity(context,"隐私政策",url);
                }
            };
            // 6 is the character length of the title, brackets included, so the span covers it
            // exactly.
            builder.setSpan(clickableSpan,index,index+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),index,index+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        this.setCancelable(false);
        this.setTitle("隐私政策");
        this.setMessage(builder);
        this.setButton(DialogInterface.BUTTON_NEGATIVE, "暂不使用", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                // The dialog is dismissed before the listener runs; listener must be non-null for
                // either button.
                listener.onCancelClick();
            }
        });
        this.setButton(DialogInterface.BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                listener.onSureClick();
            }
        });
        // show must come before getButton and the reflection below, because the AlertDialog
        // creates its buttons and message view only when it is first shown.
        show();
        getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);

        // 通过反射让消息文本中的链接可以点击
        try {
            // Reads AlertDialog's private mAlert and then its mMessageView. If either field is not
            // found, the exception is only printed and the link stays unclickable.
            Field field = AlertDialog.class.getDeclaredField("mAlert");
            field.setAccessible(true);

            Object alert = field.get(this);

            field = alert.getClass().getDeclaredField("mMessageView");
            field.setAccessible(true);

            TextView mMessageView = (TextView)field.get(alert);
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public interface PrivacyDialogListener{
        void onSureClick();
        void onCancelClick();
    }
}
