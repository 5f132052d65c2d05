/*
 * Carries the next card index and the saved list to SolitaireLayoutStore.restoreCard. restoreCard
 * posts one of these 50 ms after placing each card, so cards appear one at a time until the index
 * passes 52.
 */
package ru.ixnetia.cards_cs;

import java.util.LinkedList;

/**
 * Restores the card with the given index.
 */
final class LayoutRestoreRunnable implements Runnable
{
    private SolitaireLayoutStore owner;
    private final int index;
    private final LinkedList list;

    LayoutRestoreRunnable(SolitaireLayoutStore owner, int index, LinkedList list)
    {
        this.owner = owner;
        this.index = index;
        this.list = list;
    }

    public final void run() {
        this.owner.restoreCard(this.index, list);
    }
}
