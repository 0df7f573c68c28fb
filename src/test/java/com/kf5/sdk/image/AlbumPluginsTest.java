/*
 * Checks GifSizeFilter and GlideImageEngine on real image files. The image helper writes a blank
 * RGB image of the given format and size into a temporary folder that JUnit deletes after each
 * test, and returns its file Uri. The filter can then read true pixel sizes, while the byte size
 * comes from the Item passed with it.
 */
package com.kf5.sdk.image;

import static com.dorrevex.zzjyxxw.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.chosen.album.internal.entity.Item;
import com.chosen.album.internal.entity.RejectCause;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** K8: the album's GIF size filter and its Glide image engine. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPluginsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The file name includes size and format, so each distinct call in one test gets its own file.
     */
    private Uri image(String format, int width, int height) throws Exception {
        File file = folder.newFile(width + "x" + height + "." + format);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file);
        return Uri.fromFile(file);
    }

    @Test
    public void gifSizeFilterRejectsSmallOrHeavyGifsOnly() throws Exception {
        // Minimum width and height of 50 px and a byte limit of 5 MB; 5 * 1024 * 1024 bytes is
        // shown as "5.0M" in the rejection message.
        GifSizeFilter filter = new GifSizeFilter(50, 50, 5 * 1024 * 1024);
        Uri small = image("gif", 20, 60);
        RejectCause cause = filter.filter(activity, new Item(small, "image/gif", 1000));
        assertEquals(1, cause.getForm());
        assertEquals("GIF图片的宽高不能小于50像素，大小不能超过5.0M", cause.getMessage());

        Uri fitting = image("gif", 60, 60);
        assertNull(filter.filter(activity, new Item(fitting, "image/gif", 1000)));
        // The same 60x60 file passes at 1000 bytes but is rejected when the Item claims 6 MB, so
        // the size check uses the Item's stated size.
        assertNotNull(filter.filter(activity, new Item(fitting, "image/gif", 6 * 1024 * 1024)));
        // A 20 px wide image typed as PNG passes, so the filter leaves non-GIF items alone.
        assertNull(filter.filter(activity, new Item(small, "image/png", 1000)));
    }

    @Test
    public void glideImageEngineLoadsAnImage() throws Exception {
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);
        // Glide loads asynchronously, so the drawable is awaited rather than checked at once; the
        // 80x80 file is requested at 40x40.
        new GlideImageEngine().loadImage(activity, 40, 40, imageView, image("png", 80, 80));
        waitUntil(() -> imageView.getDrawable() != null);
        assertNotNull(imageView.getDrawable());
    }
}
