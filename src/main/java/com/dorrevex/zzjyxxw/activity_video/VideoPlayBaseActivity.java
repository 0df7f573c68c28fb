/*
 * Sets up a full-screen player from three intent extras: a title "t", a page id "p", and a JSON
 * string "u_p" that Gson parses into a list of video sources. Only the first source's URL is
 * handed to the player, together with a controller that shows the title. The player is started on
 * each resume and released through the manager on stop. The player itself is released on destroy.
 * When no source exists, the player field stays null and these lifecycle hooks skip it.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.xiao.nicevideoplayer.Clarity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.responsebean.VideoJsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen player screen. Subclasses supply its layout through getLayoutId().
 */
public abstract class VideoPlayBaseActivity extends BaseActivity {

    private NiceVideoPlayer player;

    // layout resource of the concrete player screen
    protected abstract int getLayoutId();

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings have to come before the content view is set, which happens inside
        // initActivity.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        super.initActivity(savedInstanceState, getLayoutId());

        String videoTitle = getIntent().hasExtra("t") ? getIntent().getStringExtra("t") : "";
        String pageId = getIntent().hasExtra("p") ? getIntent().getStringExtra("p") : "";
        String jsonString = getIntent().hasExtra("u_p") ? getIntent().getStringExtra("u_p") : "";
        // A null parse result is reported by playVideo as having no video source.
        VideoJsResponse res = new Gson().fromJson(jsonString, VideoJsResponse.class);

        playVideo(videoTitle, pageId, res);
    }

    private void playVideo(String videoTitle, String pageId, VideoJsResponse res) {
        if (res == null) {
            App.getInstance().toast("抱歉，没有视频源");
            return;
        }
        // An absent or empty source list gets the same message as a missing response.
        if (res.vediolist == null || res.vediolist.size() < 1) {
            App.getInstance().toast("抱歉，没有视频源");
            return;
        }

        player = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        player.setPlayerType(222); // IjkPlayer or MediaPlayer
        VideoPlayerController controller = new VideoPlayerController(this);
        controller.setTitle(videoTitle);

        // Only the first source entry is played, even when the list holds several.
        player.setUp(res.vediolist.get(0).videourl, null);
        controller.setImage(R.mipmap.bg_black);
        player.setController(controller);
    }

    /**
     * Turns each source entry into a Clarity that carries the entry's type, an empty second label
     * and its URL. Both res and its vediolist must be non-null, or iteration throws.
     */
    public List<Clarity> getClarities(VideoJsResponse res) {
        List<Clarity> clarities = new ArrayList<>();
        for (VideoJsResponse.MyList myItem : res.vediolist) {
            Clarity clarity = new Clarity(myItem.videotype, "", myItem.videourl);
            clarities.add(clarity);
        }
        return clarities;
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled back, the screen stays open; otherwise the
        // normal back action runs.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any player the manager still tracks is released before this screen's player is started
        // again.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // player stays null when there was no video source
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops while the screen is away; onResume starts it again.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Frees this screen's player when the activity goes away.
            player.release();
        }
    }
}
