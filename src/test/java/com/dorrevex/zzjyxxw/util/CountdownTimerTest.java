/*
 * Drives CountdownTimer on Robolectric's paused main looper, moving its clock forward instead of
 * sleeping. This checks two things: which values reach the tick callback, and that destroyTimer
 * cuts the sequence short.
 */
package com.dorrevex.zzjyxxw.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash countdown ticks once a second and ends with 0 (WelcomeActivity navigates on it);
 * destroyTimer stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    @Test
    public void countsDownToZeroAndStops() {
        List<Integer> ticks = new ArrayList<>();
        CountdownTimer timer = new CountdownTimer(ticks::add);
        timer.startTimer(3);

        // The timer only advances while the looper's fake clock is moved. Ten seconds is well past
        // the three ticks needed, so the list holds everything the timer will ever report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The start value itself is never reported. Starting at 3 yields 2 after one second, 1
        // after two and 0 after three, and then nothing more.
        assertEquals(Arrays.asList(2, 1, 0), ticks);
    }

    @Test
    public void destroyTimerStopsTheTicks() {
        List<Integer> ticks = new ArrayList<>();
        CountdownTimer timer = new CountdownTimer(ticks::add);
        timer.startTimer(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        timer.destroyTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // After 1500 ms only the one-second tick (5 becomes 4) has fired. The two-second tick
        // would have come after destroyTimer, so the later ten seconds add nothing.
        assertEquals(Arrays.asList(4), ticks);
    }
}
