/*
 * Keeps the stack of moves that can be undone, each stored as a text record
 * cardNum;x;y;src;mode;scorePenalty; with the newest at the head of items. undo pops a record,
 * puts the card back through the activity's cardAnimator, pushes the reverse step onto UndoHistory
 * and reverses the score shown. UndoHistory.undo does the mirror image and pushes onto this stack,
 * so the two lists pass records back and forth.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

import java.util.LinkedList;
import java.util.List;

public final class MoveHistory {
	LinkedList items;
	MainActivity activity;

	MoveHistory(final MainActivity mainActivity)
	{
		Logger.trace();
		items = new LinkedList();
		activity = mainActivity;
	}
	/** Извлечение записи из стека */
	public final void undo(int mode){
		Logger.trace();
            try {
			if( items.size() > 0) { 
				String stackRecord = (String) items.removeFirst();
				Logger.info("stackRecord: " + stackRecord.toString());
				// Example: "12;100;200;1;1;5;" splits into six fields, because split drops the
				// trailing empty one: card 12, x 100, y 200, src 1, times 1, penalty 5. A record
				// that fails to parse is logged by the catch below and stays removed.
				String[] result = stackRecord.split(";");
				int cardNum = Integer.parseInt(result[0].trim());
				int x = Integer.parseInt(result[1].trim());
				int y = Integer.parseInt(result[2].trim());
				int src = Integer.parseInt(result[3].trim());
				int times = Integer.parseInt(result[4].trim());
				int scorePenalty = Integer.parseInt(result[5].trim());
				// An x below zero marks a record with no position, as UndoHistory pushes with -1,
				// -1. Such a step is replayed by undoReset and passed on with the same marker.
				if (x < 0) {
					activity.cardAnimator.undoReset(cardNum,src);
					activity.undoHistory.pushRecord(cardNum,new Point(-1,-1),MoveExecutor.opposite(src),mode,scorePenalty);
					if (scorePenalty != 0) {
						// The change is negated, so undoing a move that showed +5 shows -5.
						activity.scoreView.showScoreChange(-scorePenalty);
					}
				} else {
					ImageView card = ListItem.findCardView(activity.cardsLayout, cardNum);
					List linked = null;
					// When the card sits in a column (index above 0), the matching cards in that
					// column travel with it as followers.
					int stockIndex = ListItem.findColumnIndexFor(activity.cardsLayout, card);
					if (stockIndex > 0) {
						ImageView stockWidget = ListItem.getColumnSlot(activity.cardsLayout, stockIndex);
						linked = ListItem.collectMatchingCardIds(activity.cardsLayout, cardNum, stockWidget);
					}
					
					Point target = new Point(x,y);
					// The card's current place, taken before it moves, becomes the target when
					// UndoHistory replays this step.
					Point start = new Point((int)card.getX(), (int)card.getY());
					activity.cardAnimator.moveCardWithFollowers(cardNum,target,src,true,linked);
					activity.undoHistory.pushRecord(cardNum,start,MoveExecutor.opposite(src),mode,scorePenalty);
					if (scorePenalty != 0) {
						activity.scoreView.showScoreChange(-scorePenalty);
					}
				}
				// Chained records: a times value above 1 pops the next record too. Undoing with
				// mode 1 a head record B with times 2 over A with times 1 pushes B with mode 1 and
				// then A with mode 2 onto UndoHistory, so replaying from there walks the same pair
				// again.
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
	 * Builds the record that undo parses; an x of -1 marks a step with no position.
	 */
	public final void pushRecord(int cardNum, int x, int y, int src, int mode, int scorePenalty){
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
