/*
 * Handles taps on the stock slot. When no deal is in progress and no card is moving, it checks
 * whether any of the 52 cards passes ListItem.isAdjacentLeft against the stock slot with the
 * activity's card spacing. If none does, it tells the activity that no moves are left.
 */
package ru.ixnetia.cards_cs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

final class BoardClickListener implements View.OnClickListener {
    private MainActivity activity;

    BoardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            MainActivity mainActivity = activity;
            Logger.trace();
            try {
                if (!mainActivity.gameStarting) {
                    if (!mainActivity.cardMoving) {
                        // проверить, не остался ли без ходу
                        RelativeLayout layout = mainActivity.cardsLayout;
                        ImageView colodaOpen = mainActivity.stockSlot;
                        // Starts true and is cleared by the first card that passes the test, which
                        // also ends the loop. So onNoMovesLeft runs only when all 52 cards fail.
                        boolean noMoves = true;
                        for (int i = 1; i <= 52; i++) {
                            ImageView cardOpen = ListItem.getCardByIndex(layout, i);
                            if (ListItem.isAdjacentLeft(colodaOpen, cardOpen, mainActivity.cardSpacing)) {
                                noMoves = false;
                                break;
                            }
                        }
                        if (noMoves) mainActivity.onNoMovesLeft();
                    }
                }
            } catch (Exception ex) {
                Logger.warn("Exception:" + ex.toString());
            }
        } catch (Exception ex) {
            Logger.warn("Exception:" + ex.toString());
        }
    }
}
