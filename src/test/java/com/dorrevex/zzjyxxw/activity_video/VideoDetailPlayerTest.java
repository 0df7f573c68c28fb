/*
 * Drives VideoDetailInfoActivity under Robolectric, with ShadowMediaPlayer media registered per
 * URL, through one viewing: the detail texts, paging of the recommendations, the controller popup,
 * buffering, seeking, pausing, a quality switch in full screen, the completion toast, back, share
 * and the jump to a recommended video. A second test checks the toasts for a detail with no source
 * and for a source that fails while playing. detailOf builds the launch Intent, play advances the
 * main looper's clock so that scheduled media events and player timers fire, and playTime reads
 * the next timer tick. Both tests end by destroying the activity so that the player's timer stops.
 */
package com.dorrevex.zzjyxxw.activity_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A22: the video detail screen, its player and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPlayerTest extends AppTestSupport {

    /**
     * URL prefix of the registered sources; the URLs put into the intent must equal the registered
     * ones so the player finds their MediaInfo.
     */
    private static final String MEDIA = "http://media.school.example/video/8001_";
    private final App app = App.getInstance();

    /**
     * Each quality is "label=url", split at "=" into videotype and videourl, so "标清=…std.mp4"
     * becomes {"videotype":"标清","videourl":"…std.mp4"}; with no qualities the vediolist is empty,
     * which the error test relies on.
     */
    private static Intent detailOf(String id, String catalogId, String... qualities) {
        StringBuilder list = new StringBuilder();
        for (String q : qualities) {
            // The comma goes only before the second and later entries, because the builder is
            // empty before the first one.
            list.append(list.length() == 0 ? "" : ",").append("{\"videotype\":\"").append(q.split("=")[0])
                    .append("\",\"videourl\":\"").append(q.split("=")[1]).append("\"}");
        }
        return new Intent(App.getInstance(), VideoDetailInfoActivity.class).putExtra("t", "第1课 春季开学")
                .putExtra("u_p", "{\"vediolist\":[" + list + "]}").putExtra("catalogId", catalogId).putExtra("id", id);
    }

    /**
     * idleFor moves the main looper's clock forward by ms and runs every task and media event due
     * by then; play(0) runs only what is already due.
     */
    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The play time the player's 1 s timer shows next. */
    private static String playTime(View bar) throws Exception {
        TextView time = bar.findViewById(R.id.textView_playtime);
        // Clearing the label first means the wait can only end on a value the timer writes after
        // this call, never on the old one.
        time.setText("");
        waitUntil(() -> time.length() > 0);
        return time.getText().toString();
    }

    @Test
    public void detailPlaysSeeksSwitchesQualityAndRecommends() throws Exception {
        // 120000 ms long and prepared after 300 ms; at playback offset 5000 it stalls for 2000 ms,
        // which the loading view must follow.
        ShadowMediaPlayer.MediaInfo std = new ShadowMediaPlayer.MediaInfo(120000, 300);
        std.scheduleBufferUnderrunAtOffset(5000, 2000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "std.mp4"), std);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "high.mp4"),
                new ShadowMediaPlayer.MediaInfo(120000, 300));
        ActivityController<VideoDetailInfoActivity> screen = Robolectric.buildActivity(VideoDetailInfoActivity.class,
                detailOf("8001", "9001", "标清=" + MEDIA + "std.mp4", "高清=" + MEDIA + "high.mp4")).setup();
        VideoDetailInfoActivity detail = screen.get();
        // the manifest's orientation, which Robolectric does not apply by itself
        detail.setRequestedOrientation(app.getPackageManager().getActivityInfo(detail.getComponentName(), 0).screenOrientation);
        ListView recommended = detail.findViewById(R.id.listview);
        // The first page of recommendations holds 15 rows, and onLoadmore appends 2 to make 17.
        waitUntil(() -> recommended.getAdapter().getCount() == 15);
        assertEquals("第1课 春季开学", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(" 41", ((TextView) detail.findViewById(R.id.tv_play_num)).getText().toString());
        assertEquals("本课围绕春季开学展开讲解。", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        detail.onLoadmore(null);
        waitUntil(() -> recommended.getAdapter().getCount() == 17);

        // the controller shows on a touch of the video; prepared, it plays
        View surface = detail.findViewById(R.id.surfaceView_main);
        // A single ACTION_DOWN on the surface is enough to show the controller, which is a
        // PopupWindow and is fetched as the application's latest one.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        PopupWindow controller = shadowOf(app).getLatestPopupWindow();
        assertTrue(controller.isShowing());
        View bar = controller.getContentView();
        View loading = detail.findViewById(R.id.loading_progress);
        // 300 ms matches the preparation delay, so the video is prepared and playing here; its
        // 120000 ms show as 00:02:00.
        play(300);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("00:02:00", text(bar, R.id.textView_totaltime));
        // Traced: prepared at 300 ms, playback reaches offset 5000 at 5300 ms and stalls until
        // 7300 ms, so at 5800 loading shows and at 7800 it is gone.
        play(5500);
        assertEquals(View.VISIBLE, loading.getVisibility());
        play(2000);
        assertEquals(View.GONE, loading.getVisibility());

        SeekBar seek = bar.findViewById(R.id.seekbar);
        // Progress 50 gives 00:01:00 on a 120 s video, so the bar's progress is read as a share of
        // the duration out of 100.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        assertEquals("00:01:00", playTime(bar));
        assertEquals(50, seek.getProgress());
        ImageView playButton = bar.findViewById(R.id.imageView_play);
        // The first click pauses: ten seconds later the time still reads 00:01:00 and the icon is
        // play_begin; the second click resumes and shows play_end.
        playButton.performClick();
        play(10000);
        assertEquals("00:01:00", playTime(bar));
        assertEquals(R.mipmap.play_begin, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        playButton.performClick();
        assertEquals(R.mipmap.play_end, shadowOf(playButton.getDrawable()).getCreatedFromResId());

        // full screen offers the qualities; a switch goes on where it was
        bar.findViewById(R.id.imageView_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertFalse(controller.isShowing());
        // The quality label appears in full screen and names the source now playing, the first in
        // the intent's list.
        TextView quality = bar.findViewById(R.id.pop_qxd);
        assertEquals(View.VISIBLE, quality.getVisibility());
        assertEquals("标清", quality.getText().toString());
        quality.performClick();
        // The choices popup has one row per quality in intent order; row 1 is 高清, and after its
        // 300 ms preparation play resumes at 00:01:00 rather than at the start.
        ViewGroup choices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lin);
        assertEquals(2, choices.getChildCount());
        choices.getChildAt(1).performClick();
        assertEquals("高清", quality.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
        play(300);
        assertEquals("00:01:00", playTime(bar));

        // The remaining 60 s of the 120 s video run out here, which raises the completion toast.
        play(60000);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        // In landscape, back only returns to portrait and leaves the activity running.
        detail.findViewById(R.id.title_left).performClick(); // back
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser; the real send intent is in its EXTRA_INTENT, and its text ends
        // with the share page of video 8001.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://media.school.example/share/8001.html"));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 opens video 8002 in the same catalog 9001 and finishes this screen.
        shadowOf(recommended).performItemClick(0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("9001", next.getStringExtra("catalogId"));
        assertEquals("8002", next.getStringExtra("id"));
        assertTrue(detail.isFinishing());
        screen.pause().stop().destroy(); // ends the player's timer
    }

    @Test
    public void playerTellsOpenAndPlayErrors() throws Exception {
        // No qualities, so nothing can be opened; play(0) lets the failure toast post.
        Robolectric.buildActivity(VideoDetailInfoActivity.class, detailOf("8002", "9001")).setup();
        play(0);
        assertEquals("打开播放器失败，请重试!", ShadowToast.getTextOfLatestToast());

        // Prepared after 100 ms, it raises MEDIA_ERROR_IO at offset 3000, so 100 + 3000 ms of play
        // reach it within play(3100).
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(120000, 100);
        broken.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "std.mp4"), broken);
        ActivityController<VideoDetailInfoActivity> screen = Robolectric.buildActivity(VideoDetailInfoActivity.class,
                detailOf("8001", "9001", "标清=" + MEDIA + "std.mp4")).setup();
        play(3100);
        assertEquals("IO Error !", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
