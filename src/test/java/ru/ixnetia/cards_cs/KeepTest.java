package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

    @Test
    public void aGameLeftMidwayComesBackAtTheNextStart() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Board.settle(first.get());
        Board.tap(ListItem.findRightNeighbor(first.get().cardsLayout, first.get().stockSlot, first.get().cardWidth));
        Board.settle(first.get());
        String before = layout(first.get());
        first.pause().stop().destroy();

        MainActivity second = Board.started();
        assertEquals(before, layout(second));
    }

    @Test
    public void replayDealsTheSameLayoutAgain() throws Exception {
        MainActivity activity = Board.started();
        String deal = activity.gamePrefs.preferences.getString("raskladRazda", "");
        Board.tap(ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth));
        Board.settle(activity);
        assertNotEquals(deal, layout(activity));

        activity.onReplayClick(null);
        Board.settle(activity);
        assertEquals(deal, layout(activity));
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, time.getText().toString());

        activity.onPauseClick(null);
        assertTrue(activity.startTime - start >= 1100);
    }
}
