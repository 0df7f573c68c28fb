/*
 * Runs the chat screen under Robolectric against a local chat server, opening it with the same
 * intent that Kf5LoginHelper.login starts. setUp starts a fresh server on a free port, publishes
 * its URL in a system property, logs in from a throwaway host activity and keeps the started
 * intent. Each test then calls open, which binds the chat service, builds the activity and waits
 * until the status reads online. UI and server run on different threads, so every check goes
 * through waitFor. tearDown destroys the controller that open sets, so every test must call open.
 */
package com.kf5.sdk.im.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.util.Kf5LoginHelper;
import com.kf5.sdk.R;
import com.kf5.sdk.im.db.IMDataHelper;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.widget.MaskImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.chat.ChatServer;

import static com.dorrevex.zzjyxxw.AppTestSupport.bindChatService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K7: the chat screen as Kf5LoginHelper.login opens it, against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KF5ChatActivityTest {
    private static final String PHONE = "13900000002";

    private ChatServer server;
    private Application app;
    private Intent loginIntent;
    private ActivityController<KF5ChatActivity> controller;
    private KF5ChatActivity chat;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = new ChatServer(0).start();
        // Cleared in tearDown so the next test's server URL replaces it and nothing carries into
        // other test classes.
        System.setProperty("kf5.chat.url", server.url());
        app = RuntimeEnvironment.getApplication();
        Kf5LoginHelper.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Kf5LoginHelper.login(host, PHONE, "小红");
        // Login starts the chat activity on the host rather than showing it. The recorded intent
        // is reused, or copied with extra data, by every test.
        loginIntent = shadowOf(host).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
        System.clearProperty("kf5.chat.url");
    }

    private void open(Intent intent) {
        bindChatService(intent);
        controller = Robolectric.buildActivity(KF5ChatActivity.class, intent).setup();
        chat = controller.get();
        list = (ListView) chat.findViewById(R.id.kf5_chat_list_view);
        waitFor(() -> text(chat.findViewById(R.id.kf5_chat_status)).equals("客服在线"));
    }

    /**
     * Polls up to 300 times. Each round runs 50 ms of queued main-looper work, then sleeps 50 ms
     * so background network threads can progress, about 30 s at most. The final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The newest message is the adapter's last item; this reads the data, not the shown row.
     */
    private IMMessage last() {
        return (IMMessage) list.getAdapter().getItem(list.getCount() - 1);
    }

    /** The shown row of the last message. */
    private View lastRow() {
        // A ListView keeps child views only for visible rows, so this first waits until the last
        // row is on screen and then maps the adapter position to a child index. With 3 items and
        // the first visible at 0, the child is 2.
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        return list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
    }

    private void type(String text) {
        ((EditText) chat.findViewById(R.id.kf5_chat_input)).setText(text);
        chat.findViewById(R.id.kf5_chat_send).performClick();
    }

    @Test
    public void typedMessageIsSentAndAgentMessagesAppear() throws Exception {
        open(loginIntent);
        assertEquals("小红", server.conversation(PHONE).name);
        type("你好，我想咨询报名");
        // The send finishes asynchronously, so success is awaited before the server's log is
        // checked.
        waitFor(() -> last().getStatus() == Status.SUCCESS);
        assertEquals(Collections.singletonList("end_user: 你好，我想咨询报名"), server.conversation(PHONE).lines());
        View row = lastRow();
        assertEquals("你好，我想咨询报名", text(row.findViewById(R.id.kf5_message_item_with_text)));
        assertEquals(View.GONE, row.findViewById(R.id.kf5_progressBar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.kf5_tvDate).getVisibility());

        server.agentSay(PHONE, "您好，请问有什么可以帮您？");
        waitFor(() -> list.getCount() == 2);
        assertTrue(last().isCom());
        assertEquals("您好，请问有什么可以帮您？", text(lastRow().findViewById(R.id.kf5_message_item_with_text)));

        server.agentSendImage(PHONE, "guide.png", server.url() + "/guide.png");
        waitFor(() -> list.getCount() == 3);
        assertTrue(lastRow().findViewById(R.id.kf5_message_item_with_image) instanceof MaskImage);
    }

    @Test
    public void failedMessageIsResentAndItsCopyDeleted() throws Exception {
        open(loginIntent);
        // Stopping the server drops the connection; a message typed while offline must end as
        // FAILED.
        server.stop();
        waitFor(() -> !text(chat.findViewById(R.id.kf5_chat_status)).equals("客服在线"));
        type("刚才断线了");
        waitFor(() -> last().getStatus() == Status.FAILED);
        IMMessage failed = last();

        // The same server object is restarted, and the screen must reconnect by itself before the
        // resend.
        server.start();
        waitFor(() -> text(chat.findViewById(R.id.kf5_chat_status)).equals("客服在线"));
        lastRow().findViewById(R.id.kf5_progress_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("消息发送失败，是否重新发送？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The resend replaces the failed entry with a new message. The list, the server log and
        // the local store each end with one copy, and the stored copy's timestamp differs from the
        // failed one.
        waitFor(() -> last() != failed && last().getStatus() == Status.SUCCESS);
        assertEquals(1, list.getCount());
        assertEquals(Collections.singletonList("end_user: 刚才断线了"), server.conversation(PHONE).lines());
        assertEquals(1, IMDataHelper.getMessages(app).size());
        assertFalse(IMDataHelper.getMessages(app).get(0).getTimeStamp().equals(failed.getTimeStamp()));
    }

    @Test
    public void productCardSendsItsLink() {
        // The card is passed as JSON in an intent extra and appears as the last row once the chat
        // opens.
        open(new Intent(loginIntent).putExtra(KF5ChatActivity.EXTRA_CARD, "{\"img_url\":\"\",\"title\":\"初中数学辅导\","
                + "\"price\":\"¥99\",\"link_title\":\"发送链接\",\"link_url\":\"https://edu.example/course/7\"}"));
        View card = lastRow();
        assertEquals("初中数学辅导", text(card.findViewById(R.id.kf5_message_item_product_product_name)));
        View send = card.findViewById(R.id.kf5_message_item_product_btn_send_info);
        assertEquals("发送链接", text(send));
        // Clicking the card's button sends its link_url as a plain text line from the end user.
        send.performClick();
        waitFor(() -> server.conversation(PHONE).lines().contains("end_user: https://edu.example/course/7"));
        waitFor(() -> last().getStatus() == Status.SUCCESS);
    }

    @Test
    public void ratingDialogPickRatesTheChat() {
        open(loginIntent);
        // The title bar's right button opens the rating dialog, whose first entry is the top
        // level.
        chat.findViewById(R.id.kf5_right_text_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView ratings = (ListView) dialog.findViewById(R.id.kf5_rating_list_view);
        assertEquals("非常满意", ratings.getAdapter().getItem(0));
        ratings.performItemClick(null, 1, 1);   // 满意, the 4th of 5 levels
        // The rating reaches the server asynchronously; only after that do the dialog closing and
        // the thanks toast get checked.
        waitFor(() -> server.conversation(PHONE).rating == 3);
        waitFor(() -> !dialog.isShowing());
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
    }
}
