/*
 * Uses RatingActivity to exercise the base activity it builds on: the title bar, the progress
 * dialog around a network request, and the permission flow. The rating submission runs against a
 * local HelpDeskServer whose address and app id are set in UrlConfig before the screen starts. The
 * server is stopped in a finally block. The permission test walks a request, a denial with a
 * settings dialog, the path that closes the screen, and finally a granted check.
 */
package com.kf5.sdk.base;

import static com.dorrevex.zzjyxxw.AppTestSupport.tap;
import static com.dorrevex.zzjyxxw.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.core.utils.UrlConfig;
import com.kf5.sdk.ticket.ui.RatingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.helpdesk.HelpDeskServer;

/** K9: the SDK's base screen (title bar, progress, permissions) as the ticket screens use it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private RatingActivity start() {
        // The screen is opened for ticket id 2 with rating 5. The submission test later finds that
        // rating recorded under ticket 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class).putExtra("id", 2).putExtra("rating", 5);
        return Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
    }

    @Test
    public void titleBarAndProgressWhileTheScreenWaits() throws Exception {
        HelpDeskServer server = new HelpDeskServer().start();
        try {
            // UrlConfig must point at the local server before the activity starts, since the
            // submit request reads these settings.
            UrlConfig.setHelpAddress(server.address());
            UrlConfig.setAppId(HelpDeskServer.APP_ID);
            RatingActivity activity = start();
            assertEquals("评价", ((TextView) activity.findViewById(R.id.kf5_title)).getText().toString());
            TextView right = activity.findViewById(R.id.kf5_right_text_view);
            assertEquals(View.VISIBLE, right.getVisibility());
            assertEquals("提交", right.getText().toString());
            ListView list = activity.findViewById(R.id.kf5_rating_lv);
            assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.kf5_check_item_img).getVisibility());

            tap(right);
            // Tapping 提交 shows a ProgressDialog while the rating request is in flight.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);
            // The test waits for both the server to record the rating and the dialog to close, so
            // the dismissal is shown to follow the response.
            waitUntil(() -> !server.ratings.isEmpty() && !progress.isShowing());
            assertFalse(progress.isShowing());
            assertEquals("5", server.ratings.get(2).get("rating"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void returnButtonCloses() {
        RatingActivity activity = start();
        activity.findViewById(R.id.kf5_return_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAskedThenSettingsOffered() {
        RatingActivity activity = start();
        String[] camera = {Manifest.permission.CAMERA};
        assertFalse(activity.hasPermission(camera));
        // The first argument becomes the permission request code, as checked on the recorded
        // request.
        activity.applyPermissions(7, 0, camera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Discards anything already queued as started for a result, so the later check sees only
        // the settings screen.
        shadowOf(activity).getNextStartedActivityForResult();

        // A denial shows a dialog naming the app by its label and asking for the permission in
        // system settings.
        activity.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String appName = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        assertEquals("请在系统设置中为“" + appName + "”开启所需的权限",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the app-details settings screen for a result, reusing request
        // code 7.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(7, settings.requestCode);

        // With 1 as the second argument, the latest dialog's negative button finishes the screen.
        activity.applyPermissions(16, 1, camera);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());

        // hasPermission reflects the current grant, so granting CAMERA on the application turns it
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.hasPermission(camera));
    }
}
