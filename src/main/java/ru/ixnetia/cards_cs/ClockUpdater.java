/*
 * Each run writes the wall-clock time as HH:mm. While the game is not paused, it also writes the
 * time since activity.startTime as mm:ss. It then posts itself again through GameTimer, so the
 * loop started in GameTimer's constructor repeats each second.
 */
package ru.ixnetia.cards_cs;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Updates the clock and the game time every second.
 */
final class ClockUpdater implements Runnable
{
    private GameTimer owner;

    ClockUpdater(GameTimer owner) {
        this.owner = owner;
    }

    public final void run() {
        ((TextView) this.owner.activity.findViewById(R.id.tvCurrentTime)).setText(new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
        // While paused, the game-time text stays at its last value. GameTimer.resume shifts
        // startTime so the paused span is not counted.
        if (!this.owner.paused) {
            ((TextView) this.owner.activity.findViewById(R.id.tvGameTime)).setText(new StringBuilder(String.valueOf(this.owner.activity.getString(R.string.timer))).append(": ").append(GameTimer.formatElapsed(System.currentTimeMillis() - this.owner.activity.startTime)).toString());
        }
        // It reschedules on every tick, paused or not, so the wall clock keeps updating.
        this.owner.scheduleClockUpdate();
    }
}
