package com.dorrevex.zzjyxxw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.OperationCallback;

/**
 * Sharing: title, text and link go to the system share sheet, the image address along as the
 * stream; and the user's privacy consent, which MobSDK must be told of.
 */
public class ShareHelper {

    public void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        MobSDK.submitPolicyGrantResult(granted, callback);
    }

    public void shareImageUrl(Context context, String title, String text, String imageUrl, String url) {
        StringBuilder content = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        }
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
