/*
 * Opens the personal centre from the main screen's head image and checks it first logged out, then
 * logged in. Logged out, every entry and app tile starts the login screen. After login, a pause
 * and resume reloads the profile and head image from the backend, and the entries open their own
 * screens. The avatar is then changed via the camera or album, cropped square and uploaded. Last,
 * a head image address that fails to load leaves a failed Glide request on the view.
 */
package com.dorrevex.zzjyxxw.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A13: the personal centre from the main screen's avatar; logged out every entry asks for login; logged in the profile, apps, avatar change and entries. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends AppTestSupport {

    /**
     * Taps the view and returns the class name of the screen it started.
     */
    private static String opened(Activity from, int id) {
        tap(from.findViewById(id));
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void personalCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(App.getInstance(), MainActivity.class)).setup().get();
        tap(main.findViewById(R.id.title_head));
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        UserCenterActivity centre = controller.get();
        TextView username = centre.findViewById(R.id.username);
        LinearLayout apps = centre.findViewById(R.id.app_lin);
        assertEquals("点击登录", username.getText().toString());
        // App tiles come from a request, so the four children appear only after it is answered.
        waitUntil(() -> apps.getChildCount() == 4);
        assertEquals("我的成绩", ((TextView) apps.getChildAt(0).findViewById(R.id.item_center_app_name)).getText());
        for (int id : new int[]{R.id.image_head, R.id.username, R.id.account_set, R.id.lin_collect, R.id.lin_feedback,
                R.id.lin_customization, R.id.lin_browse_record}) {
            assertEquals(LoginActivity.class.getName(), opened(centre, id));
        }
        tap(apps.getChildAt(0));
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // back from a login: the profile comes from the stand-in
        login();
        // Pausing and resuming makes the centre read the login state again. Only after this does
        // the username change from the login prompt.
        controller.pause().resume();
        ImageView head = centre.findViewById(R.id.image_head);
        waitUntil(() -> "晓风".equals(username.getText().toString()) && head.getDrawable() instanceof GlideDrawable);
        // The first Glide drawable is kept so the upload step can prove a different image replaced
        // it.
        Drawable before = head.getDrawable();
        assertEquals(MyAccountActivity.class.getName(), opened(centre, R.id.account_set));
        assertEquals(MyCollectActivity.class.getName(), opened(centre, R.id.lin_collect));
        assertEquals(CoupleBackActivity.class.getName(), opened(centre, R.id.lin_feedback));
        assertEquals(MyBrowseRecordListActivity.class.getName(), opened(centre, R.id.lin_browse_record));
        assertEquals(ChangeEmailActivity.class.getName(), opened(centre, R.id.email));
        assertEquals(SettingActivity.class.getName(), opened(centre, R.id.title_right));
        tap(apps.getChildAt(0));
        Intent app = nextStarted();
        assertEquals(HybridNewActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("我的成绩", app.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE"));
        // With a login, the app tile opens a hybrid page titled by the tile, whose address carries
        // the user's token.
        assertTrue(app.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL").startsWith("http://app.school.example/score/?token="));

        // avatar: the camera, or a picture from the album, cropped square and uploaded
        tap(head);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the avatar dialog starts camera capture; item 1 opens the album through
        // get-content.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(centre).getNextStartedActivity().getAction());
        tap(head);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent album = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picked = new File(centre.getCacheDir(), "picked.png");
        // A 200x100 picture is handed back as the album result. The square crop keeps 100x100,
        // which is checked on the file that was sent.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(centre).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is done once HeadImg holds a path under /upload/1001- and the view shows a
        // new Glide drawable.
        waitUntil(() -> App.getInstance().getLoginInfo().HeadImg.contains("/upload/1001-")
                && head.getDrawable() instanceof GlideDrawable && head.getDrawable() != before);
        // The sent image is the first IMG_ file in the hybrid folder under the cache dir.
        BufferedImage sent = ImageIO.read(new File(centre.getCacheDir(), "hybrid").listFiles((d, n) -> n.startsWith("IMG_"))[0]);
        assertEquals(100, sent.getWidth());
        assertEquals(100, sent.getHeight());
        // The stored login info and the backend's user record must agree on the new head image.
        assertEquals(App.getInstance().getLoginInfo().HeadImg, user().getString("HeadImg"));

        // a head image that can't be had is tried once and left at the placeholder
        synchronized (backend.data()) {
            user().put("HeadImg", "http://img.school.example/upload/none.png");
        }
        controller.pause().resume();
        // Glide keeps its request as the view's tag. A failed request there means the load was
        // tried and ended without an image.
        waitUntil(() -> head.getTag() instanceof Request && ((Request) head.getTag()).isFailed());
    }
}
