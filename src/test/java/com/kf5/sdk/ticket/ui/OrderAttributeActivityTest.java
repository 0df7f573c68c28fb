/*
 * Opens the ticket attributes screen for ticket 2 against a local help desk server. It checks that
 * the screen lists the ticket's four fields, including the title, and that stopping and restarting
 * the activity still leaves exactly four rows. The server is started inside the test and stopped
 * in finally, so a failed assertion still releases it.
 */
package com.kf5.sdk.ticket.ui;

import static com.dorrevex.zzjyxxw.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.core.utils.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.helpdesk.HelpDeskServer;

/** K5: the ticket attributes screen lists the ticket's fields from the help desk. */
@RunWith(RobolectricTestRunner.class)
public class OrderAttributeActivityTest {

    @Test
    public void listsTheTicketsFields() throws Exception {
        HelpDeskServer server = new HelpDeskServer().start();
        try {
            UrlConfig.setHelpAddress(server.address());
            UrlConfig.setAppId(HelpDeskServer.APP_ID);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAttributeActivity.class).putExtra("id", 2);
            ActivityController<OrderAttributeActivity> controller = Robolectric.buildActivity(OrderAttributeActivity.class, intent).setup();
            OrderAttributeActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.kf5_listView);
            // The list fills only after the help desk answers, so the test waits for a non-empty
            // adapter before counting.
            waitUntil(() -> list.getAdapter().getCount() != 0);
            assertEquals("工单详情", ((TextView) activity.findViewById(R.id.kf5_title)).getText().toString());
            assertEquals(4, list.getAdapter().getCount());
            // After stop and restart, a short sleep and an idle of the main looper give any reload
            // that restart starts time to finish. The count must then still be four, not eight.
            controller.pause().stop().restart().start().resume();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, list.getAdapter().getCount());
            // Row 1 is built fresh from the adapter rather than looked up among the list's
            // children, so the check does not depend on layout.
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("标题", ((TextView) row.findViewById(R.id.kf5_user_field_name)).getText().toString());
            assertEquals("视频无法播放", ((TextView) row.findViewById(R.id.kf5_user_field_value)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
