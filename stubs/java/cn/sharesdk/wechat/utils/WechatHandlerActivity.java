// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils): the screen WeChat opens in the app;
// it hands the message in its intent to onGetMessageFromWXReq or onShowMessageFromWXReq, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    /** Intent extra naming the request: one of the two COMMAND values. The message is in the other extras. */
    public static final String KEY_COMMAND_TYPE = "wx_command_type";
    /** WeChat asks the app for a message. */
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    /** WeChat asks the app to show a message. */
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return;
        WXMediaMessage message = WXMediaMessage.Builder.fromBundle(extras);
        switch (extras.getInt(KEY_COMMAND_TYPE)) {
            case COMMAND_GETMESSAGE_FROM_WX:
                onGetMessageFromWXReq(message);
                break;
            case COMMAND_SHOWMESSAGE_FROM_WX:
                onShowMessageFromWXReq(message);
                break;
            default:
                break;
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
