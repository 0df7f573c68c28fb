/*
 * Checks that DownloadReceiver.sendDownloadRec reports a failed download with a "下载失败" toast. It
 * covers two cases: an absolute address the test backend answers without a file, and a relative
 * path that is not a full http(s) address. The first case also confirms that no file is left
 * behind.
 */
package com.dorrevex.zzjyxxw.service;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.entity.AttachEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertFalse;

/**
 * A26: a download the stand-in can't serve, or whose address is not a full one, is reported and leaves no
 * file. (A page's file and the new version are downloaded in WebJsFunctionsTest and SettingActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest extends AppTestSupport {

    @Test
    public void failedDownloadIsReported() throws Exception {
        AttachEntity missing = new AttachEntity();
        missing.name = "missing.png";
        missing.path = "http://img.school.example/upload/missing.png";
        DownloadReceiver.sendDownloadRec(App.getInstance(), missing, null);
        waitForToast("下载失败");
        // A finished download lands in the "download" folder under the app's files dir, which is
        // where WebJsFunctionsTest finds guide.apk. So the missing file here shows that no partial
        // copy was kept after the failure.
        assertFalse(new File(new File(App.getInstance().getFilesDir(), "download"), "missing.png").exists());

        // an address that is not a full http(s) one fails the same way
        ShadowToast.reset();
        AttachEntity relative = new AttachEntity();
        relative.name = "guide.pdf";
        relative.path = "files/guide.pdf";
        DownloadReceiver.sendDownloadRec(App.getInstance(), relative, null);
        waitForToast("下载失败");
    }
}
