/*
 * Runnable posted by DeckRenderer.waitForInventory. It polls the activity's inventoryFinished flag
 * once a second, at most 15 times, then passes that flag, finished or not, with the deck name to
 * purchaseHandler.handlePurchaseResult.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;

final class InventoryWaiter implements Runnable {
    private final String deckName;

    private DeckRenderer owner;

    InventoryWaiter(DeckRenderer deckRenderer, String deckName) {
        this.owner = deckRenderer;
        this.deckName = deckName;
    }

    @Override
    public final void run() {
        // Надо подождать, пока подтянется состояние inventoryFinished
        for (int i = 0; i < 15; i++) {
            try {
                // Interrupts are ignored, and the first check comes only after the first second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            Logger.verbose("i: " + i);
            if (owner.activity.inventoryFinished) break;
        }
        Logger.verbose("Ожидание завершёно MA.inventoryFinished: " + owner.activity.inventoryFinished);
        owner.activity.purchaseHandler.handlePurchaseResult(owner.activity.inventoryFinished, deckName);
    }
}
