// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (com.xiao.nicevideoplayer): keeps the one player that
// plays, so starting another releases it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) sInstance = new NiceVideoPlayerManager();
        return sInstance;
    }

    /** Makes player the playing one; the one before it is released. */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current == player) return;
        NiceVideoPlayer old = current;
        current = player;
        if (old != null) old.release();
    }

    public void releaseNiceVideoPlayer() {
        setCurrentNiceVideoPlayer(null);
    }

    /** Back leaves full screen first: true when it did. */
    public boolean onBackPressd() {
        // Only full screen is left here; the library's manager also leaves a tiny window on back.
        return current != null && current.exitFullScreen();
    }
}
