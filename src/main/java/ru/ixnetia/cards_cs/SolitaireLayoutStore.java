package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

import java.util.LinkedList;

/**
 * Saves and restores the card layout of a game.
 */
public final class SolitaireLayoutStore
{

    private MainActivity activity;
    /**
     * The list returned by saveLayout is this same object, so the next save clears it.
     */
    private LinkedList cardStates = new LinkedList();

    SolitaireLayoutStore(MainActivity act)
    {
        this.activity = act;
    }

    /**
     * Save cards as string: view_id;place_id;level;
     */
    final LinkedList saveLayout()
    {
        Logger.trace();
        cardStates.clear();
        // Cards are numbered 1 to 52; restoreCard reads entry index - 1.
        for (int i = 1; i <= 52; i++) {
            Logger.debug("i: " + i);
            // Get next card ImageView
            Logger.trace();
            ImageView view = ListItem.getCardByIndex(this.activity.cardsLayout, i);

            int id = ListItem.resolveCardId(this.activity.mainLayout, this.activity.stockSlot, this.activity.wasteSlot,
                    view, this.activity.cardWidth);

            // The image level is saved so restoreCard can set it back with setImageLevel.
            int level = ListItem.getCardLevel(this.activity.cardsLayout, view.getId());

            // e.g. view id 2131, slot 2140 and level 1 give "2131;2140;1;".
            String push = view.getId() + ";" + id +"";
            push += ";" + level + ";";
            Logger.verbose("i: " + i + ", push: " + push);
            cardStates.add(push);
        }
        return cardStates;
    }

    /**
     * @param xSaved_cards card IDs storage
     */
    public final void loadLayout(LinkedList xSaved_cards)
    {
        Logger.trace();
        try {
            // Only the first card is restored inside this try; later cards run from the handler,
            // so their exceptions are not caught here.
            restoreCard(1, xSaved_cards);
        } catch (Exception e) {
            Logger.error("Error loading rasklad: " + e.toString());
            this.activity.newGame();
        }
    }

    /**
     * Restore card index in current game using stored list
     *
     * @param index                card index
     * @param xSaved_cards Stored info as string: view_id, location, level
     */
    public final void restoreCard(int index, LinkedList xSaved_cards)
    {
        Logger.trace();
        // Past the last card, loading ends, the move count is set to 0 and the timer is unpaused;
        // then finishing and sliding begin.
        if (index > 52) {
            Logger.trace();
            activity.loadingGame = false;
            activity.gameStarted = true;
            activity.moveHistory.items.clear();
            activity.gameTimer.paused = false;
            new CardRunner(activity).startFinishing();
            CardSlider csl = new CardSlider(activity);
            csl.index = 1;
            csl.slideCard();
        } else {
            // Restore card
            // get view id on index
            String load = ((String) xSaved_cards.get(index - 1)).trim();

            Logger.debug("get: " + index + " - " + load);
            // The trailing ";" still leaves three fields, because split drops trailing empty
            // strings.
            String[] parsed = load.split(";");

            // Parse as id and location
            // Load card ID AND its visual state
            int intY = Integer.valueOf(parsed[0]);
            int intX = Integer.valueOf(parsed[1]);
            int level = Integer.valueOf(parsed[2]);

            // Restore card state (just level)
            ImageView cardXY = ListItem.findCardView(this.activity.cardsLayout, intY);
            // Cards come to the front in index order, so later cards lie above earlier ones.
            cardXY.bringToFront();
            cardXY.setImageLevel(level);

            ImageView deckBtnView;
            try {
                // A saved id whose view is not an ImageView throws here, and a new game starts
                // instead.
                deckBtnView = (ImageView) this.activity.findViewById(intX);
            } catch (Exception e) {
                Logger.debug("Error loading rasklad: " + e.toString());
                this.activity.newGame();
                return;
            }

            Point stockLocation = ListItem.getScreenLocation(deckBtnView);

            int pileIndexForCard = ListItem.findColumnIndexFor(this.activity.mainLayout, deckBtnView);

            // A card on a stock pile that is not a foundation is placed below the card currently
            // over that slot.
            if (pileIndexForCard > 0) {
                boolean isFoundation = ListItem.findFoundationIndexFor(this.activity.cardsLayout, deckBtnView) > 0;
                ImageView cardOver = ListItem.findCardOver(this.activity.cardsLayout,
                        ListItem.getColumnSlot(this.activity.mainLayout, pileIndexForCard));
                // The first card of a column goes on the slot itself.
                if (!isFoundation && cardOver != null) {
                    int cardOverID = cardOver.getId();
                    Point underCard = ListItem.getCardLocation(this.activity.cardsLayout, cardOverID);
                    stockLocation = underCard;
                    int cardR = ListItem.getCardLevel(this.activity.cardsLayout, cardOverID);
                    // When the card beneath has level 1, the offset is a third of cardStep (a
                    // card's height), as the deal lays them; any other level gets a move's offset.
                    if (cardR == 1)
                        stockLocation.y += this.activity.cardStep / 3;
                    else
                        stockLocation.y = stockLocation.y + this.activity.cardOffset;
                }
            }
            cardXY.setX(stockLocation.x);
            cardXY.setY(stockLocation.y);

            cardXY.setVisibility(View.VISIBLE);

            // One sound per card; with the 50 ms gap, the 52 cards take at least 2.6 s to restore.
            activity.soundPlayer.playCardSound();
            // Restore the next card after a short delay
            new Handler().postDelayed(new LayoutRestoreRunnable(this, index+1, xSaved_cards), 50);
        }
    }
}
