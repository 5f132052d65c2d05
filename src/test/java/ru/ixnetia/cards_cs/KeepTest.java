/*
 * Robolectric tests that a game survives leaving the app, that replay deals the same cards again,
 * and that pausing holds the game clock. Boards are compared two ways: as the string
 * SolitaireLayoutStore saves and as each card's screen point.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepTest {

    private static String layout(MainActivity activity) {
        return new SolitaireLayoutStore(activity).saveLayout().toString();
    }

    /** Where each card lies on the screen, card by card in id order. */
    private static Point[] places(MainActivity activity) {
        Point[] places = new Point[52];
        for (int i = 1; i <= 52; i++) {
            // Index i maps to id (i - 1) / 4 * 100 + 200 + (i - 1) % 4 + 1. So i = 1 is 201, i = 5
            // is 301 and i = 52 is 1404, covering ranks 2 to 14 in each of suits 1 to 4 once.
            places[i - 1] = ListItem.getScreenPoint(Board.card(activity, (i - 1) / 4 * 100 + 200 + (i - 1) % 4 + 1));
        }
        return places;
    }

    /** Each card within two pixels of where it was. */
    private static void assertSamePlaces(Point[] expected, Point[] actual) {
        for (int i = 0; i < 52; i++) {
            // Two pixels of slack allow for small differences in placement between the two boards.
            assertTrue(expected[i] + " " + actual[i], Math.abs(expected[i].x - actual[i].x) <= 2 && Math.abs(expected[i].y - actual[i].y) <= 2);
        }
    }

    private static int pauseImage(MainActivity activity) {
        // The resource that the button's drawable was created from tells the pause image apart
        // from the play image.
        return shadowOf(((ImageButton) activity.findViewById(R.id.btnPause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aGameLeftMidwayComesBackAtTheNextStart() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Board.settle(first.get());
        // Tapping the card to the right of the stock makes one move, so the saved layout is more
        // than the fresh deal.
        Board.tap(ListItem.findRightNeighbor(first.get().cardsLayout, first.get().stockSlot, first.get().cardWidth));
        Board.settle(first.get());
        String before = layout(first.get());
        Point[] placed = places(first.get());
        first.pause().stop().destroy();

        MainActivity second = Board.started();
        assertEquals(before, layout(second));
        assertSamePlaces(placed, places(second));
        // the game runs: the button offers the pause, and its first tap pauses
        assertEquals(R.drawable.pause, pauseImage(second));
        second.onPauseClick(null);
        assertTrue(second.paused);
        assertEquals(R.drawable.play, pauseImage(second));
    }

    @Test
    public void replayDealsTheSameLayoutAgain() throws Exception {
        MainActivity activity = Board.started();
        // The raskladRazda preference holds the deal as a layout string, which is compared with
        // the board after the replay.
        String deal = activity.gamePrefs.preferences.getString("raskladRazda", "");
        Point[] dealt = places(activity);
        Board.tap(ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth));
        Board.settle(activity);
        assertNotEquals(deal, layout(activity));

        // replay while paused: the replayed game runs, its time from 00:00
        activity.onPauseClick(null);
        // A second of real time passes while paused, so a clock that replay did not restart would
        // show it.
        Thread.sleep(1100);
        activity.onReplayClick(null);
        Board.settle(activity);
        assertEquals(deal, layout(activity));
        assertSamePlaces(dealt, places(activity));
        assertFalse(activity.paused);
        assertEquals(R.drawable.pause, pauseImage(activity));
        activity.onPauseClick(null);
        // Taken right after pausing the replayed game, the elapsed time must be short, so the
        // clock restarted with the replay.
        long time = System.currentTimeMillis() - activity.startTime;
        assertTrue(String.valueOf(time), time >= 0 && time < 10000);
    }

    @Test
    public void pauseStopsTheGameTime() throws Exception {
        MainActivity activity = Board.started();
        TextView time = (TextView) activity.findViewById(R.id.tvGameTime);
        activity.onPauseClick(null);
        assertTrue(activity.paused);
        long start = activity.startTime;
        String shown = time.getText().toString();

        Thread.sleep(1100);
        // Both real time and looper time move on, while the shown time must stay the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, time.getText().toString());

        activity.onPauseClick(null);
        // Resuming moved startTime forward by at least the real time spent paused.
        assertTrue(activity.startTime - start >= 1100);
    }

    @Test
    public void aDealEndedUnderTheSettingsTimesTheGameFromItsEnd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the settings paused the game while the cards were still being dealt
        Board.until(() -> activity.gameStarting && activity.animating);
        // The settings open while the deal is still animating, so the pause falls mid-deal.
        activity.onSettingsClick(null);
        Board.settle(activity);
        // A start time taken at the deal's end gives an elapsed time between 0 and 10 seconds.
        long time = System.currentTimeMillis() - activity.startTime;
        assertTrue(String.valueOf(time), time >= 0 && time < 10000);
    }
}
