/*
 * Starts WXEntryActivity with intents shaped like WeChat's requests: a media message bundled with
 * WXMediaMessage.Builder.toBundle and a command type extra. The test then checks what the activity
 * does for each command. A get-message request brings the app's launch screen forward and closes
 * the entry activity. A show-message request carrying an app-extend object shows its extInfo as a
 * toast.
 */
package com.dorrevex.zzjyxxw.wxapi;

import android.content.Intent;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A24: WeChat's requests to the app: a message brings the launch screen forward, an app-extend message shows its info. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestSupport {

    private static WXEntryActivity fromWeChat(int command, WXMediaMessage message) {
        // The message is flattened into extras with the SDK's own builder so the activity reads it
        // back as it would from WeChat. The command type chooses which handler runs.
        Intent intent = new Intent(App.getInstance(), WXEntryActivity.class)
                .putExtras(WXMediaMessage.Builder.toBundle(message))
                .putExtra(WechatHandlerActivity.KEY_COMMAND_TYPE, command);
        // setup() drives the activity through creation, so the request is handled before the
        // activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void messagesFromWeChat() {
        WXMediaMessage message = new WXMediaMessage();
        message.title = "教育信息网";
        WXEntryActivity entry = fromWeChat(WechatHandlerActivity.COMMAND_GETMESSAGE_FROM_WX, message);
        // A get-message command starts WelcomeActivity and finishes the entry activity.
        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "newsId=2500";
        // The same message is reused with an app-extend object attached, so the show-message
        // command has extInfo to display.
        message.mediaObject = extend;
        fromWeChat(WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX, message);
        assertEquals("newsId=2500", ShadowToast.getTextOfLatestToast());
    }
}
