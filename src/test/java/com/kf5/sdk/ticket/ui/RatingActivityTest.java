/*
 * Drives RatingActivity for a ticket against a local help desk server: pick a rating row, type a
 * comment, submit. The rate helper does those steps and waits for the toast that marks either
 * outcome. The tests then check the server's ratings map, the broadcast sent to the app, the toast
 * text and whether the screen closed. A new server per test keeps the ratings map empty at the
 * start of each test.
 */
package com.kf5.sdk.ticket.ui;

import static com.dorrevex.zzjyxxw.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.core.utils.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.helpdesk.HelpDeskServer;

/** K4: rate a ticket: pick a rating, comment, submit; the help desk keeps it and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {

    private HelpDeskServer server;

    @Before
    public void startHelpDesk() throws Exception {
        server = new HelpDeskServer().start();
        UrlConfig.setHelpAddress(server.address());
        UrlConfig.setAppId(HelpDeskServer.APP_ID);
    }

    @After
    public void stopHelpDesk() {
        server.stop();
    }

    /**
     * Submit stays disabled until a row is picked, which the helper asserts on both sides of the
     * click. The row view is built from the adapter and passed to performItemClick as a real list
     * click would pass it.
     */
    private RatingActivity rate(int ticketId, int position, String comment) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class).putExtra("id", ticketId);
        RatingActivity activity = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        TextView submit = activity.findViewById(R.id.kf5_right_text_view);
        assertFalse(submit.isEnabled());
        ListView list = activity.findViewById(R.id.kf5_rating_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.kf5_rating_comment)).setText(comment);
        submit.performClick();
        // Success and refusal both end with a toast, so waiting for one covers both tests.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void pickCommentSubmitRatesTheTicket() throws Exception {
        // Position 1 is the second row from the top, and the server is expected to store rating 4
        // for it.
        RatingActivity activity = rate(1, 1, "回复很及时");

        ListView list = activity.findViewById(R.id.kf5_rating_lv);
        View picked = list.getAdapter().getView(1, null, list);
        assertEquals("满意", ((TextView) picked.findViewById(R.id.kf5_check_item_tv)).getText().toString());
        assertEquals(View.VISIBLE, picked.findViewById(R.id.kf5_check_item_img).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.kf5_check_item_img).getVisibility());

        // The server keeps values as strings keyed by ticket id, while the broadcast below carries
        // the rating as an int.
        assertEquals("4", server.ratings.get(1).get("rating"));
        assertEquals("回复很及时", server.ratings.get(1).get("content"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the rating notice, carrying the level and the comment.
        Intent rated = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.kf5sdk.ticket.RATING_SUCCESS", rated.getAction());
        assertEquals(4, rated.getIntExtra("rating", 0));
        assertEquals("回复很及时", rated.getStringExtra("rating_content"));
        assertTrue(activity.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRatingKeepsTheScreenOpen() throws Exception {
        // Ticket 99 is unknown to the server. The refusal must leave no rating stored and no
        // broadcast sent, and the screen must stay open.
        RatingActivity activity = rate(99, 0, "");

        assertEquals("工单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.ratings.isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
