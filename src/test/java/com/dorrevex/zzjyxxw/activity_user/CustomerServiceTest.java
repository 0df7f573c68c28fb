/*
 * Runs a local chat server for the whole class, handed to the app through a system property. It
 * opens the chat SDK's screen from the personal centre, sends a message and receives a reply. It
 * then logs out and checks that the SDK's stored phone and chat URL are cleared, then filled again
 * on the next visit. openChat clicks the entry, checks the target class, binds the chat service
 * for that intent and builds the activity.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.system.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.chat.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A25: the personal centre's customer-service entry logs in to the SDK and opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends AppTestSupport {
    /**
     * Shared by every test in the class: started before and stopped after all of them.
     */
    private static ChatServer chat;

    @BeforeClass
    public static void startChat() throws Exception {
        // The server is started first, so url() below gives the address it actually serves on.
        chat = new ChatServer(0).start();
        // App.onCreate hands this setting to the SDK
        System.setProperty("kf5.chat.url", chat.url());
    }

    @AfterClass
    public static void stopChat() {
        chat.stop();
        // Clearing the property keeps later test classes from seeing this server's address.
        System.clearProperty("kf5.chat.url");
    }

    private KF5ChatActivity openChat() {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.lin_customization).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(KF5ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat service is bound before the activity is built, so the screen finds it while
        // starting.
        bindChatService(intent);
        return Robolectric.buildActivity(KF5ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatFromThePersonalCentreAndLogout() throws Exception {
        login();
        KF5ChatActivity screen = openChat();
        TextView status = (TextView) screen.findViewById(com.kf5.sdk.R.id.kf5_chat_status);
        // The status text changes once the SDK has connected, which also registers the user's
        // conversation checked next.
        waitUntil(() -> status.getText().toString().equals("客服在线"));
        assertEquals("晓风", chat.conversation(PHONE).name);

        ((EditText) screen.findViewById(com.kf5.sdk.R.id.kf5_chat_input)).setText("怎么修改绑定的手机号？");
        screen.findViewById(com.kf5.sdk.R.id.kf5_chat_send).performClick();
        android.widget.ListAdapter rows = ((android.widget.ListView) screen.findViewById(com.kf5.sdk.R.id.kf5_chat_list_view)).getAdapter();
        // Row 0 is the sent message, and its status turns SUCCESS once the server has it.
        waitUntil(() -> ((IMMessage) rows.getItem(0)).getStatus() == Status.SUCCESS);
        assertEquals(Collections.singletonList("end_user: 怎么修改绑定的手机号？"), chat.conversation(PHONE).lines());
        // agentSay pushes a reply from the server side, which must arrive as row 1.
        chat.agentSay(PHONE, "在“我的账号”里点手机号即可修改");
        waitUntil(() -> rows.getCount() == 2);
        assertEquals("在“我的账号”里点手机号即可修改", ((IMMessage) rows.getItem(1)).getMessage());

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.out_login).performClick();
        // Logout empties both SDK settings to the empty string rather than removing them.
        assertEquals("", SPUtils.getUserPhone());
        assertEquals("", SPUtils.getChatUrl());

        // the next visit after a new login makes the user known to the SDK again
        login();
        openChat();
        // Only openChat runs here, with no new message, so opening the chat alone stores the phone
        // and URL again.
        assertEquals(PHONE, SPUtils.getUserPhone());
        assertEquals(chat.url(), SPUtils.getChatUrl());
    }
}
