/*
 * Checks a fresh deal: of the cards indexed 1 to 52, those in a column with index above 0 must
 * number 28 (1+2+…+7), exactly 7 of them face up (one per column), and the remaining 24 must lie
 * in the stock.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startDealsTheColumnsAndTheStock() throws Exception {
        MainActivity activity = Board.started();
        int columns = 0, faceUp = 0;
        for (int i = 1; i <= 52; i++) {
            ImageView card = ListItem.getCardByIndex(activity.cardsLayout, i);
            // A column index of 0 or below means the card is not in a column, so stock cards are
            // not counted here.
            if (ListItem.findColumnIndexFor(activity.cardsLayout, card) > 0) {
                columns++;
                // Level 2 marks a face-up card.
                if (Board.level(activity, card.getId()) == 2) faceUp++;
            }
        }
        assertEquals(28, columns);
        assertEquals(7, faceUp);
        assertEquals(24, Board.count(activity, true));
    }
}
