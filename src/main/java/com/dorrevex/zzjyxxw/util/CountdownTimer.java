package com.dorrevex.zzjyxxw.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down once a second on the main thread. The listener gets each remaining count, the last
 * time 0.
 */
public class CountdownTimer {

    public interface CountdownListener {
        void listener(int secondsLeft);
    }

    private final CountdownListener countdownListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
            countdownListener.listener(remaining);
        }
    };

    public CountdownTimer(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * Starts again from count, dropping a countdown that is still running.
     */
    public void startTimer(int count) {
        destroyTimer();
        remaining = count;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Safe to call at any time, also when the timer never started or has ended.
     */
    public void destroyTimer() {
        handler.removeCallbacks(tick);
    }
}
