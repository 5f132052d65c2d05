/*
 * Holds moves that were undone and can be replayed, newest at the head of items. The records use
 * the same cardNum;x;y;src;mode;scorePenalty; format as MoveHistory. undo pops a record, moves the
 * card back there through cardAnimator, pushes the reverse step onto MoveHistory and shows the
 * score change again. MoveExecutor.moveCard empties items whenever a new move is made.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

import java.util.LinkedList;
import java.util.List;

public final class UndoHistory {
	LinkedList items;
	private MainActivity activity;

	UndoHistory(MainActivity activity_)
	{		
		Logger.trace();
		items = new LinkedList();
		activity = activity_;
	}
	/** Извлечение записи из стека */
	public final void undo(int mode){
		Logger.trace();
            try {
			if( items.size() > 0) { 
				String stackRecord = (String) items.removeFirst();
				Logger.info("stackRecord: " + stackRecord.toString());
				String[] result = stackRecord.split(";");
				// A record missing fields or holding non-numbers is logged by the catch below and
				// stays removed.
				int cardNum = Integer.parseInt(result[0].trim());
				int x = Integer.parseInt(result[1].trim());
				int y = Integer.parseInt(result[2].trim());
				int src = Integer.parseInt(result[3].trim());
				int times = Integer.parseInt(result[4].trim());
				int scorePenalty = Integer.parseInt(result[5].trim());
				// A record with no position (x of -1) is replayed with undoReset and goes back to
				// MoveHistory with the same -1, -1 marker.
				if (x < 0) {
					activity.cardAnimator.undoReset(cardNum,src);
					activity.moveHistory.pushRecord(cardNum,-1,-1,MoveExecutor.opposite(src),mode,scorePenalty);
					// Empties every remaining record on this stack.
					activity.undoHistory.items.clear();
					if (scorePenalty != 0) {
						// Unlike MoveHistory.undo, this is not negated: replaying a move shows
						// again the score change that undoing reversed, e.g. +5 after -5.
						activity.scoreView.showScoreChange(scorePenalty);
					}
				} else {
					ImageView card = ListItem.findCardView(activity.cardsLayout, cardNum);
					List linked = null;
					int stockIndex = ListItem.findColumnIndexFor(activity.cardsLayout, card);
					// A turn (src, the level it sets) stays in place and takes no card along: the
					// card that its chain moves off it still lies over it here.
					if (stockIndex > 0 && src == 0) {
						ImageView stockWidget = ListItem.getColumnSlot(activity.cardsLayout, stockIndex);
						linked = ListItem.collectMatchingCardIds(activity.cardsLayout, cardNum, stockWidget);
					}
					
					Point target = new Point(x,y);
					// The card's place before the replay is pushed to MoveHistory so the step can
					// be undone again.
					Point start = new Point((int)card.getX(), (int)card.getY());
					activity.cardAnimator.moveCardWithFollowers(cardNum,target,src,true,linked);
					activity.moveHistory.pushRecord(cardNum,start.x,start.y,MoveExecutor.opposite(src),mode,scorePenalty);
					if (scorePenalty != 0) {
						activity.scoreView.showScoreChange(scorePenalty);
					}
				}
				// A times value above 1 replays the next record too, with mode 2, so the chain
				// carries back onto MoveHistory.
				if (times > 1) {
					undo(2);
				}
			} else {
				activity.showMessage("Empty");
			}
            } catch (Exception exception) {
				Logger.error("Exception: "+exception.toString());
			}
	}
	
	/**
	 * Unlike MoveHistory.pushRecord, this takes the position as a Point; Point(-1, -1) marks a
	 * step with no position.
	 */
	public final void pushRecord(int cardNum, Point point, int src, int mode, int scorePenalty){
		int x = point.x;
		int y = point.y;
		Logger.trace();
		StringBuilder stackRecord = new StringBuilder();
		stackRecord.append(String.valueOf(cardNum));
		stackRecord.append(String.valueOf(";"));
		stackRecord.append(String.valueOf(x));
		stackRecord.append(String.valueOf(";"));
		stackRecord.append(String.valueOf(y));
		stackRecord.append(String.valueOf(";"));
		stackRecord.append(String.valueOf(src));
		stackRecord.append(String.valueOf(";"));
		stackRecord.append(String.valueOf(mode));
		stackRecord.append(String.valueOf(";"));
		stackRecord.append(String.valueOf(scorePenalty));
		stackRecord.append(String.valueOf(";"));
		items.addFirst(stackRecord.toString());
		Logger.info("stackRecord: " + stackRecord.toString());
	}
	
	
}
