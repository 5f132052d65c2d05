package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.applog.util.debug.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Game timer.
 * Uses current time and game start from activity
 */
@SuppressLint("SimpleDateFormat")
public final class GameTimer {

    /**
     * Starts paused; game time is shown only once resume or a restored layout clears this flag.
     */
    boolean paused = true;
    private long pausedAt = 0;

    MainActivity activity;

    GameTimer(MainActivity activity) {
        this.activity = activity;
        scheduleClockUpdate();
    }

    final void scheduleClockUpdate() {
        // Each ClockUpdater run schedules the next one, so the one-second tick repeats for as long
        // as the looper runs.
        new Handler().postDelayed(new ClockUpdater(this), 1000);
    }

    final void pause() {
        paused = true;
        pausedAt = System.currentTimeMillis();
        Logger.debug("timeGamePause: " + pausedAt);
    }

    final void resume() {
        paused = false;
        // Moves the start forward by the paused span, e.g. 30 000 ms away, so the pause is not
        // counted as play time; with no pause since the last resume there is nothing to move.
        long away = pausedAt == 0 ? 0 : (System.currentTimeMillis() - pausedAt);
        activity.startTime += away;
        pausedAt = 0;
    }

    /**
     * Output time in UI
     *
     * @param time Milliseconds
     * @return minutes:seconds
     */
    @SuppressLint("SimpleDateFormat")
    static String formatElapsed(long time) {
        Date date = new Date(time);
        // "mm:ss" wraps after an hour: 3 725 000 ms shows "02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // Elapsed time must not be shifted by the device time zone
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    static String formatDateTime(long time) {
        Date date = new Date(time);
        // Uses the device time zone, unlike formatElapsed.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date);
    }
}
