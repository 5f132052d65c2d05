/*
 * At construction, shuffles the stacking order of the card views in a layout by repeatedly
 * bringing randomly picked cards to the front.
 */
package ru.ixnetia.cards_cs;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

import java.util.Calendar;

public final class BoardShuffler {
    private RelativeLayout layout;

    BoardShuffler(RelativeLayout layout) {
        Logger.trace();
        this.layout = layout;
        shuffleCards();
    }

    private void shuffleCards() {
        Logger.trace();
        for (int z = 0; z < 10; z++) {
            Calendar calendar = Calendar.getInstance();
            int ms = calendar.get(Calendar.MILLISECOND);
            Logger.info("ms: " + ms);
            // Each of the 10 rounds makes as many picks as the current millisecond value minus
            // one. A round read at 0 or 1 ms picks nothing.
            for (int i = 1; i < ms; i++) {
                int r = (int) (51 * Math.random()) + 1;
                ImageView card = ListItem.getCardByIndex(layout, r);
                card.bringToFront();
            }
        }
    }
}
