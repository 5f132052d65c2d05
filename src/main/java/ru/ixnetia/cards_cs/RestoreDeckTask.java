/*
 * Picks the deck to show after startup and is posted at the end of layout initialization. An empty
 * current deck gets a default chosen by locale, and an available deck is set directly. Otherwise
 * the deck's zip is looked up: a free or allowed deck is selected, and one with an empty id falls
 * back to the default folder. Any other deck waits for the inventory.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;

import java.util.Locale;

final class RestoreDeckTask implements Runnable {
    private MainActivity activity;

    RestoreDeckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeckRenderer deckRenderer = activity.deckRenderer;
        Logger.trace();
        if (deckRenderer.currentDeck.equals("")) {
            Logger.trace();
            // Locale.toString joins language and country with an underscore, so Russian in Russia
            // gives ru_RU and picks satin_large.
            String locale = Locale.getDefault().toString();
            String deckName;
            if (locale.equals("en_EN")) {
                deckName = "standart_large";
            }
            else if (locale.equals("ru_RU")) {
                deckName = "satin_large";
            }
            else {
                deckName = "deck_patience";
            }
            deckRenderer.selectDeck(deckName);
            return;
        }
        if (deckRenderer.isDeckAvailable(deckRenderer.currentDeck)) {
            deckRenderer.setCurrentDeck(deckRenderer.currentDeck);
            return;
        }

        // узнаем, не пришла ли продукт колоды
        String driveId = ListItem.getDriveId(deckRenderer.currentDeck + ".zip");
        // фри или платная
        if (driveId != "") {
            if (deckRenderer.isFreeDeck(deckRenderer.currentDeck)) {
                deckRenderer.selectDeck(deckRenderer.currentDeck);
                return;
            }
            if (ListItem.isAllowedDeck(deckRenderer.currentDeck)) {
                deckRenderer.selectDeck(deckRenderer.currentDeck);
                return;
            }
        } else {
            deckRenderer.setCurrentDeck(DeckRenderer.getDeckFolderName());
            return;
        }
        //need load inventory
        deckRenderer.waitForInventory(deckRenderer.currentDeck);
    }
}
