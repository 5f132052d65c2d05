/*
 * Robolectric tests of play moves: opening the stock onto the waste and resetting it, tapping a
 * card to its foundation for 10 points, and dragging a run to a column. They also cover the toasts
 * when no move exists, and undo and redo with their scores. Most boards come from Board.arrange
 * with a face-down king in one column, so the cards never gather on their own.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    @Test
    public void theStockOpensOntoTheWasteAndResets() throws Exception {
        MainActivity activity = Board.started();
        // A Klondike deal leaves 24 cards on the stock once 28 have gone to the seven columns, so
        // 24 taps empty it.
        for (int i = 0; i < 24; i++) {
            Board.tap(ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth));
            Board.settle(activity);
        }
        assertEquals(0, Board.count(activity, true));
        assertEquals(24, Board.count(activity, false));
        // The waste's top card, found through ListItem, lies face up.
        ImageView top = ListItem.findLeftNeighbor(activity.cardsLayout, activity.wasteSlot, activity.cardWidth);
        assertEquals(2, Board.level(activity, top.getId()));

        // a second tap and an undo while the reset runs wait for it
        activity.stockSlot.performClick();
        // 300 ms of looper time puts the next two calls in the middle of the reset's animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.stockSlot.performClick();
        activity.onUndoClick(null);
        // After settling, the reset stands: all 24 cards are on the stock, the history's first
        // entry holds ;-1;-1; and there is nothing to redo.
        Board.settle(activity);
        assertEquals(24, Board.count(activity, true));
        assertEquals(0, Board.count(activity, false));
        assertTrue(((String) activity.moveHistory.items.getFirst()).contains(";-1;-1;"));
        assertTrue(activity.undoHistory.items.isEmpty());

        // One undo puts the 24 cards back on the waste with the same top card face up.
        activity.onUndoClick(null);
        Board.settle(activity);
        assertEquals(24, Board.count(activity, false));
        assertEquals(2, Board.level(activity, top.getId()));
    }

    @Test
    public void aCardGoesToItsFoundationForTenAndARunToAColumn() throws Exception {
        MainActivity activity = Board.started();
        // ace of spades, and the nine of hearts with the eight of spades over a face-down five;
        // a face-down king keeps the cards from gathering; the two of spades and a red three
        Board.arrange(activity, new int[]{1401}, new int[]{-503, 904, 801}, new int[]{1002}, new int[]{-1304, 1204},
                new int[]{201}, new int[]{303});

        Board.tap(Board.card(activity, 1401));
        Board.settle(activity);
        assertEquals(1, ListItem.findFoundationIndexFor(activity.cardsLayout, Board.card(activity, 1401)));
        assertEquals(10, activity.score);

        // Dragging the nine 200 px down moves it, with the eight lying on it, onto the ten in
        // column 3.
        Board.touch(Board.card(activity, 904), 0, 200);
        Board.settle(activity);
        assertEquals(3, ListItem.findColumnIndexFor(activity.cardsLayout, Board.card(activity, 904)));
        assertEquals(3, ListItem.findColumnIndexFor(activity.cardsLayout, Board.card(activity, 801)));
        assertTrue(ListItem.getScreenY(Board.card(activity, 801)) > ListItem.getScreenY(Board.card(activity, 904)));
        // the card left on top turns face up
        assertEquals(2, Board.level(activity, 503));
        // A move between columns leaves the score unchanged.
        assertEquals(10, activity.score);

        // a card taken off a foundation gives its ten back, and undo and redo keep the sum
        int[] scores = {20, 10, 20};
        for (int score : scores) {
            Board.tap(Board.card(activity, 201));
            Board.settle(activity);
            assertEquals(score, activity.score);
        }
        // Undo takes back the last trip to the foundation, leaving the two in column 6 and the
        // score at 10.
        activity.onUndoClick(null);
        Board.settle(activity);
        assertEquals(6, ListItem.findColumnIndexFor(activity.cardsLayout, Board.card(activity, 201)));
        assertEquals(10, activity.score);
        activity.onRedoClick(null);
        Board.settle(activity);
        assertEquals(20, activity.score);
    }

    @Test
    public void aCardWithNoPlaceStaysAndThePlayerIsTold() throws Exception {
        MainActivity activity = Board.started();
        // every card in the columns: a king at the head of each suit, no column empty
        Board.arrange(activity, Board.suit(1), Board.suit(2), Board.suit(3), Board.suit(4), new int[]{1401, 1402}, new int[]{1403}, new int[]{1404});
        ImageView king = Board.card(activity, 1304);
        int y = ListItem.getScreenY(king);

        Board.tap(king);
        Board.settle(activity);
        // The king did not move: it keeps the same y and is still in column 4.
        assertEquals(y, ListItem.getScreenY(king));
        assertEquals(4, ListItem.findColumnIndexFor(activity.cardsLayout, king));
        assertEquals(activity.getString(R.string.no_move_card), ShadowToast.getTextOfLatestToast());

        // the stock and the waste are empty
        activity.stockSlot.performClick();
        assertEquals(activity.getString(R.string.no_moves), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoTakesAMoveBackAndRedoPlaysItAgain() throws Exception {
        MainActivity activity = Board.started();
        // The ace lies face up on a face-down three in column 1.
        Board.arrange(activity, new int[]{-303, 1401}, new int[]{-1304, 1204});
        Board.tap(Board.card(activity, 1401));
        Board.settle(activity);
        assertEquals(2, Board.level(activity, 303));

        // one undo takes back the move and the turn it made
        activity.onUndoClick(null);
        Board.settle(activity);
        assertEquals(1, ListItem.findColumnIndexFor(activity.cardsLayout, Board.card(activity, 1401)));
        assertEquals(1, Board.level(activity, 303));
        assertEquals(0, activity.score);

        activity.onRedoClick(null);
        Board.settle(activity);
        assertEquals(1, ListItem.findFoundationIndexFor(activity.cardsLayout, Board.card(activity, 1401)));
        assertEquals(2, Board.level(activity, 303));
        assertEquals(10, activity.score);
        // The move and the turn it made are two entries, taken back and played again together.
        assertEquals(2, activity.moveHistory.items.size());

        activity.onRedoClick(null);
        Board.settle(activity);
        // With nothing left to redo, a second redo only shows the toast "Empty".
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
    }
}
