/*
 * Handles a tap on a deck row in the selection dialog. It takes the tapped name from its own array
 * and marks the deck as changed. It saves the current layout into the game preferences, then
 * either switches deck or waits for the inventory. Last, it dismisses the renderer's dialog and
 * clears the reference.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

import com.applog.util.debug.log.Logger;

final class DeckItemClickListener implements DialogInterface.OnClickListener {

    /**
     * The click position indexes this array directly, so it must list names in the same order as
     * the adapter's rows.
     */
    private final String[] items;
    private DeckDialogFragment owner;

    /**
     * Слушатель для установки колоды
     * @param items Список доступных колод
     */
    DeckItemClickListener(DeckDialogFragment owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int item) {

        Logger.info("item: " + item);
        // Обрабатываем нажатия на элементы списка

        String nameItem = items[item];

        // Show Toast
        owner.owner.activity.showToast("Select item: " + nameItem);

        // Установка колоды
        DeckRenderer renderer = owner.owner;
        Logger.debug("nameItem: " + nameItem);
        renderer.activity.deckChanged = true;
        renderer.activity.gamePrefs.recentItems = new SolitaireLayoutStore(renderer.activity).saveLayout();
        String deckName = ListItem.toDeckFileName(nameItem);
        // The checks run in this order. A free deck is set by its display name. An available or
        // allowed deck is set by the toDeckFileName form. Each of these three branches resets
        // levels 1 to 52 first. Any other name goes to waitForInventory, and currentDeck is left
        // unchanged.
        if (renderer.isFreeDeck(nameItem)) {
            renderer.currentDeck = nameItem;
            renderer.activity.cardSet.resetLevels(1, 52);
            renderer.setCurrentDeck(nameItem);
        } else if (renderer.isDeckAvailable(nameItem)) {
            renderer.currentDeck = deckName;
            renderer.activity.cardSet.resetLevels(1, 52);
            renderer.selectDeck(deckName);
        } else if (ListItem.isAllowedDeck(deckName)) {
            renderer.currentDeck = deckName;
            renderer.activity.cardSet.resetLevels(1, 52);
            renderer.selectDeck(deckName);
        } else {
            renderer.waitForInventory(deckName);
        }

        owner.owner.dialog.dismiss();
        owner.owner.dialog = null;
    }


}
