/*
 * Checks the two players a hybrid page can open through the bridge. The native player is driven
 * with Robolectric's media player shadow: media info is registered per address, a create listener
 * captures each new shadow, and idling the main looper moves playback from preparing to playing.
 * Controller buttons are found by their exact text. The page player's VideoView is checked through
 * its shadow for its address and start state.
 */
package com.dorrevex.zzjyxxw.activity_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrevex.library.hybrid.actions.H5VideoPlayerActivity;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A23: the players a page opens through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class PagePlayersTest extends AppTestSupport {

    private static final String PAGE = "http://pages.school.example/video.html";

    /** Opens a page and lets it call the bridge; returns the screen the call started. */
    private static Intent fromPage(String method, String... args) {
        // callFromPage returns the hybrid screen that handled the call; its next started activity
        // is the player the call asked for.
        return shadowOf(callFromPage("课程", PAGE, method, args)).getNextStartedActivity();
    }

    @Test
    public void nativePlayerPlaysPausesAndLeavesFullScreenOnBack() {
        // An empty vediolist gives the no-source toast and leaves nothing to play.
        Intent none = fromPage("openNativeVideoPlayer", "第1课", "8001", "{\"vediolist\":[]}");
        Robolectric.buildActivity(JSVideoPlayerActivity.class, none).setup();
        assertEquals("抱歉，没有视频源", ShadowToast.getTextOfLatestToast());

        // the player plays the first video the page lists
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        // Keeps the shadow of the latest media player created, so each new screen's data source
        // can be read. A one-element array lets the lambda write it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> made[0] = shadow);
        ActivityController<JSVideoPlayerActivity> shown = Robolectric.buildActivity(JSVideoPlayerActivity.class, pagePlaying("8001")).setup();
        JSVideoPlayerActivity screen = shown.get();
        assertEquals(DataSource.toDataSource(video("8001")), made[0].getDataSource());
        NiceVideoPlayer player = screen.findViewById(R.id.nice_video_player);
        ViewGroup controller = find(player, VideoPlayerController.class);
        assertTrue(texts(controller).contains("第1课"));
        assertEquals(R.mipmap.bg_black, shadowOf(find(controller, ImageView.class).getDrawable()).getCreatedFromResId());
        assertEquals(NiceVideoPlayer.STATE_PREPARING, player.getCurrentState());
        // The media info gives 120000 ms of length and a 200 ms preparation delay. Idling 200 ms
        // and then 30000 ms plays a quarter, so the seek bar reads 30000 / 120000 * 100 = 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 + 30000));
        assertEquals(NiceVideoPlayer.STATE_PLAYING, player.getCurrentState());
        assertEquals(25, find(controller, SeekBar.class).getProgress());

        button(controller, "暂停").performClick();
        assertEquals(NiceVideoPlayer.STATE_PAUSED, player.getCurrentState());
        button(controller, "播放").performClick();
        assertEquals(NiceVideoPlayer.STATE_PLAYING, player.getCurrentState());
        button(controller, "全屏").performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // Back while in full screen only leaves full screen; the screen does not finish.
        screen.onBackPressed();
        assertTrue(!player.isFullScreen() && !screen.isFinishing());
        assertTrue(texts(controller).contains("全屏"));
        // Home: playback stops while the screen is away and starts again on its return
        shown.pause().stop();
        assertEquals(NiceVideoPlayer.STATE_IDLE, player.getCurrentState());
        shown.restart().start().resume();
        assertEquals(NiceVideoPlayer.STATE_PREPARING, player.getCurrentState());

        // A second screen with another video: made[0] now holds the new player's shadow.
        Robolectric.buildActivity(JSVideoPlayerActivity.class, pagePlaying("8002")).setup();
        assertEquals(DataSource.toDataSource(video("8002")), made[0].getDataSource());
    }

    private static String video(String id) {
        return "http://media.school.example/video/" + id + "_std.mp4";
    }

    /** A page that lists one video of its own, known to the media player; returns the screen it opens. */
    private static Intent pagePlaying(String id) {
        // Registers the address with a length of 120000 ms and a preparation delay of 200 ms, so
        // the shadow player can prepare it. An address that isn't registered can't be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video(id)), new ShadowMediaPlayer.MediaInfo(120000, 200));
        return fromPage("openNativeVideoPlayer", "第1课", id,
                "{\"vediolist\":[{\"videotype\":\"标清\",\"videourl\":\"" + video(id) + "\"}]}");
    }

    @Test
    public void pageVideoPlayerPlaysItsAddress() {
        Intent open = fromPage("openVideoPlayerPage", "校园开放日", "http://media.school.example/video/8017_std.mp4");
        H5VideoPlayerActivity screen = Robolectric.buildActivity(H5VideoPlayerActivity.class, open).setup().get();
        assertEquals("校园开放日", ((TextView) screen.findViewById(R.id.hybrid_title)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.hybrid_video));
        assertEquals("http://media.school.example/video/8017_std.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * findViewsWithText matches substrings regardless of case, so only a Button whose text equals
     * the label exactly is returned. If there is none, the test fails with the label named.
     */
    private static Button button(View root, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        throw new AssertionError("no button " + text);
    }

    /**
     * Depth first, appends each TextView's text followed by "|". A TextView, including a Button,
     * is not descended into, and any other view that is not a group adds nothing.
     */
    private static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) s.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return s.toString();
    }
}
