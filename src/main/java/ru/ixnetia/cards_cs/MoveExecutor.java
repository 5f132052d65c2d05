/*
 * Carries out a player's card move and records it for undo in MoveHistory, the stack that
 * MoveHistory.undo pops and replays into UndoHistory.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;

import java.util.List;

public final class MoveExecutor {

    MainActivity activity;

    MoveExecutor(MainActivity activity_) {
        activity = activity_;
    }

    /**
     * Swaps direction codes 1 and 2 and returns any other code unchanged, e.g. 0 stays 0. The
     * histories store the opposite of a move's direction so that replaying a record goes back.
     */
    static int opposite(final int sourceZone) {
        if (sourceZone == 2)
            return 1;
        if (sourceZone == 1)
            return 2;
        return sourceZone;
    }

    final void moveCard(int dragCardId,
                        Point originalPosition,
                        Point screenPosition,
                        int hintDir,
                        int dst,
                        boolean goodMove,
                        List linked) {
        activity.cardAnimator.moveCardWithFollowers(dragCardId, screenPosition, hintDir, true, linked);
        // Mode 1 marks a single-step record, which stops the chained replay in MoveHistory.undo;
        // dst is kept as the score change to reverse.
        activity.moveHistory.pushRecord(dragCardId, originalPosition.x, originalPosition.y, opposite(hintDir), 1, dst);
        // A new move empties undoHistory, whose records hold moves undone earlier, so those moves
        // cannot be replayed after this one.
        if (activity.undoHistory.items != null) activity.undoHistory.items.clear();
        if (dst != 0)
            activity.scoreView.showScoreChange(dst);
    }
}
