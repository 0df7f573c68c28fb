// Stand-in for PLDroidPlayer's PLMediaPlayer (com.pili.pldroid.player): a player over android.media.MediaPlayer
// with PLDroid's listeners and error codes. A source that cannot be opened is reported to the error listener
// once preparing starts; while it prepares it reports buffering (start, then end once ready); the "timeout"
// option (ms) ends a preparing that takes longer as an IO error.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final int timeout;
    private PLOnPreparedListener preparedListener;
    private PLOnCompletionListener completionListener;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private SurfaceHolder display;
    private boolean opened;
    private boolean prepared;
    private long prepareStart;

    private final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (!prepared) {
                player.reset();
                opened = false;
                report(PLOnErrorListener.ERROR_CODE_IO_ERROR);
            }
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        this.context = context;
        timeout = options == null ? 0 : options.getInteger("timeout", 0);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                main.removeCallbacks(timeoutCheck);
                if (infoListener != null) infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_BUFFERING_END, 0);
                if (preparedListener != null) {
                    preparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion();
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) infoListener.onInfo(what, extra);
                return true;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                main.removeCallbacks(timeoutCheck);
                report(extra == MediaPlayer.MEDIA_ERROR_IO ? PLOnErrorListener.ERROR_CODE_IO_ERROR
                        : PLOnErrorListener.ERROR_CODE_UNKNOWN);
                // Dealt with here, so MediaPlayer does not go on to report a completion.
                return true;
            }
        });
    }

    private void report(int errorCode) {
        if (errorListener != null) errorListener.onError(errorCode);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    /** Takes a new source, also after stop(); whether it opens is told once prepareAsync is called. */
    public void setDataSource(String path) throws IOException {
        main.removeCallbacks(timeoutCheck);
        prepared = false;
        player.reset();
        if (display != null) player.setDisplay(display);
        try {
            // Android's MediaPlayer opens only the sources and protocols the platform supports. An
            // RTMP stream, for example, which PLDroidPlayer plays, is not supported here, so it
            // never reaches the prepared listener and ends as a report to the error listener.
            player.setDataSource(context, Uri.parse(path));
            opened = true;
        } catch (IOException | RuntimeException e) {
            opened = false;
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        prepareStart = SystemClock.elapsedRealtime();
        if (opened) {
            try {
                player.prepareAsync();
                if (infoListener != null) infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_BUFFERING_START, 0);
                if (timeout > 0) main.postDelayed(timeoutCheck, timeout);
                return;
            } catch (IllegalStateException e) {
                opened = false;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                report(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            }
        });
    }

    /** Plays once prepared; before that the prepared listener is where playing starts. */
    public void start() {
        if (prepared) player.start();
    }

    public void pause() {
        if (prepared) player.pause();
    }

    public void stop() {
        main.removeCallbacks(timeoutCheck);
        if (prepared) player.stop();
        prepared = false;
    }

    public void release() {
        main.removeCallbacks(timeoutCheck);
        prepared = false;
        player.release();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(long msec) {
        if (prepared) player.seekTo((int) msec);
    }
}
