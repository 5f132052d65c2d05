/*
 * Holds the keys of recent auto moves, newest first, for AutoStepController.
 */
package ru.ixnetia.cards_cs;

import java.util.LinkedList;

public final class RecentMoves {

    LinkedList entries = new LinkedList();

    public RecentMoves(AutoStepController autoStepController) {
    }

}
