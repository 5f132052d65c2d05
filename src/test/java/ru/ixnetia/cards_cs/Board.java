package ru.ixnetia.cards_cs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/** Runs the main looper the way time would, until the board is at rest. */
final class Board {

    static void settle(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            // real time too, for the background tasks (a deck download that can't reach its server)
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (activity.gameStarted && !activity.animating && !activity.dealing) return;
        }
        throw new AssertionError("the board never came to rest");
    }
}
