/*
 * Plays one video under a title bar, taking the title and the address from extras that
 * HybridNewActivity defines. The page registers with ActivityManager while alive and starts
 * playback at once in onCreate. It keeps the playback position across pause and resume, so a page
 * that returns to the foreground continues where it stopped.
 */
package com.dorrevex.library.hybrid.actions;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrevex.library.hybrid.util.ActivityManager;
import com.dorrevex.zzjyxxw.R;

/**
 * 网页打开的视频播放页：标题栏与播放地址来自 KEY_TOOLBAR_TITLE / KEY_TOOLBAR_URL
 */
public class H5VideoPlayerActivity extends AppCompatActivity {

    private VideoView videoView;
    /**
     * Milliseconds played at the last pause. It stays 0 until the first pause, so the first
     * onResume does not seek.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        setContentView(R.layout.hybrid_activity_video_player);
        ((TextView) findViewById(R.id.hybrid_title)).setText(
                getIntent().getStringExtra(HybridNewActivity.KEY_TOOLBAR_TITLE));
        findViewById(R.id.hybrid_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = findViewById(R.id.hybrid_video);
        videoView.setMediaController(new MediaController(this));
        // Expects the URL extra to be present, since Uri.parse does not take null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(HybridNewActivity.KEY_TOOLBAR_URL)));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pausing, so the saved value is where playback really stopped.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }
}
