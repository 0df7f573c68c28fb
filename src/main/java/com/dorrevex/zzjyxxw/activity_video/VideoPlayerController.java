/*
 * Builds a NiceVideoPlayer control layer in code: a cover image filling the frame, a title at the
 * top, and a bottom bar with play/pause, a seek bar and a full-screen toggle. Button clicks drive
 * mNiceVideoPlayer according to its current state or mode. The player reports back through
 * onPlayStateChanged, onPlayModeChanged and reset, which relabel the buttons, hide or show the
 * cover, and start or stop a once-a-second progress poll. The seek bar holds a percentage of the
 * duration in both directions. mNiceVideoPlayer comes from the base class and must be set before
 * any click or callback, since it is used without a null check.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * 视频播放器的控制层：标题、封面、播放/暂停、进度条、全屏
 */
public class VideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The poll interval in milliseconds for moving the seek bar while playing.
     */
    private static final long PROGRESS_PERIOD = 1000;

    private final ImageView image;
    private final TextView title;
    private final Button playPause;
    private final SeekBar seek;
    private final Button fullScreen;

    /**
     * Reposts itself after each update, so it keeps running until removeCallbacks stops it in
     * onPlayStateChanged or reset.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, PROGRESS_PERIOD);
        }
    };

    public VideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 16, 24, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x88000000);
        playPause = new Button(context);
        playPause.setText("播放");
        playPause.setOnClickListener(this);
        bottom.addView(playPause);
        seek = new SeekBar(context);
        seek.setOnSeekBarChangeListener(this);
        // Width 0 with weight 1 lets the seek bar take all the space left between the two buttons.
        bottom.addView(seek, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fullScreen = new Button(context);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(this);
        bottom.addView(fullScreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (v == playPause) {
            // Only PLAYING pauses and only IDLE calls start. Every other state, such as paused or
            // completed, goes through restart.
            int state = mNiceVideoPlayer.getCurrentState();
            if (state == NiceVideoPlayer.STATE_PLAYING) {
                mNiceVideoPlayer.pause();
            } else if (state == NiceVideoPlayer.STATE_IDLE) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == fullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        playPause.setText(playState == NiceVideoPlayer.STATE_PLAYING ? "暂停" : "播放");
        // Once hidden, the cover comes back only through reset.
        if (playState == NiceVideoPlayer.STATE_PREPARING || playState == NiceVideoPlayer.STATE_PLAYING) {
            image.setVisibility(View.GONE);
        }
        // Removing the callback first stops a repeated PLAYING report from starting a second poll
        // loop alongside the first.
        removeCallbacks(progressUpdater);
        if (playState == NiceVideoPlayer.STATE_PLAYING) {
            post(progressUpdater);
        } else if (playState == NiceVideoPlayer.STATE_COMPLETED) {
            // On completion the bar is filled to its maximum, since the last one-second poll may
            // have landed short of the end.
            seek.setProgress(seek.getMax());
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        fullScreen.setText(playMode == NiceVideoPlayer.MODE_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    protected void reset() {
        removeCallbacks(progressUpdater);
        seek.setProgress(0);
        playPause.setText("播放");
        image.setVisibility(View.VISIBLE);
    }

    private void updateProgress() {
        long duration = mNiceVideoPlayer.getDuration();
        // Multiplying before dividing keeps whole percentages: 30000 ms of 120000 ms gives
        // 100*30000/120000 = 25. A duration of 0 or less, for example before the player is ready,
        // shows 0 and avoids dividing by zero.
        seek.setProgress(duration > 0 ? (int) (100 * mNiceVideoPlayer.getCurrentPosition() / duration) : 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the percentage back into a time: progress 25 of a 120000 ms video seeks to
        // 120000*25/100 = 30000 ms.
        mNiceVideoPlayer.seekTo(mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100);
    }
}
