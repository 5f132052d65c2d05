/*
 * Sweeps cards to the foundations one source per call. placeCard checks source 1 to 8, where 1
 * also turns a stock card onto the waste. When the card fits a foundation, it animates there and
 * DealAnimationListener receives the index. Otherwise scheduleNext posts the following index
 * through a DealTask.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public final class CardPlacer {

    MainActivity activity;

	CardPlacer (MainActivity mainActivity) {
        activity = mainActivity;
    }

	/**
	 * foundIndex 1 to 7 takes the card on that column slot, 8 the one left of the waste; calls
	 * cycle 1 to 8 and wrap.
	 */
	public void placeCard(final int foundIndex) {

		ListItem.logMemory();

		ImageView leftCard;

		if (foundIndex < 8) {
                // For index 1 the labeled block also turns the stock after the column card is
                // found; break turnStock leaves the block early.
                leftCard = ListItem.findCardOver(activity.cardsLayout, ListItem.getColumnSlot(activity.cardsLayout, foundIndex));
                turnStock:
                if (foundIndex == 1) {
                    // When both neighbor searches return the slot itself, nothing moves. When only
                    // the stock side does, the cards beside the waste are gathered back onto the
                    // stock before the next card is turned.
                    if (ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth) == activity.stockSlot) {
                        if (ListItem.findLeftNeighbor(activity.cardsLayout, activity.wasteSlot, activity.cardWidth) == activity.wasteSlot) {
                            break turnStock;
                        }
                        // move the cards beside the waste slot back onto the stock slot face down
                        for (int i = 1; i <= 52; i++) {
                            ImageView imgCard = ListItem.getCardByIndex(activity.cardsLayout, i);
                            if (ListItem.isAdjacentRight(activity.wasteSlot, imgCard, activity.cardWidth)) {
                                CardLayout.alignTo(imgCard, activity.stockSlot);
                                imgCard.setImageLevel(1);
                            }
                        }
                    }
                    // The stock's right neighbor is aligned to the waste slot, set to level 2 and
                    // raised; requestLayout and invalidate make the change show.
                    ImageView neighbor = ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth);
                    CardLayout.alignTo(neighbor, activity.wasteSlot);
                    neighbor.setImageLevel(2);
                    neighbor.bringToFront();
                    activity.cardsLayout.requestLayout();
                    activity.cardsLayout.invalidate();
                }
		} else {
                leftCard = ListItem.findLeftNeighbor(activity.cardsLayout, activity.wasteSlot, activity.cardWidth);
                // Getting the waste slot back means there is no card, so this source is skipped.
                if (leftCard == activity.wasteSlot) {
                    leftCard = null;
                }
		}

		if (leftCard != null) {
			final int idSnippet = leftCard.getId();
			int iFoundation = 0;
			ImageView foundation = null;
			if (ListItem.isAce(idSnippet)) {
				iFoundation = ListItem.findEmptyFoundation(activity.cardsLayout, activity.cardsLayout);
				// An ace takes the first empty foundation; any other card takes the one
				// findFoundationIndexForCard returns. An index of 0 means none, and the sweep
				// moves on.
				if (iFoundation > 0) {
					foundation = ListItem.getFoundationSlot(activity.cardsLayout, iFoundation);
					activity.scoreView.showScoreChange(10);
				}
			}
			else {
				iFoundation = ListItem.findFoundationIndexForCard(activity.cardsLayout, activity.cardsLayout, leftCard);
				if (iFoundation > 0) {
					foundation = ListItem.getFoundationSlot(activity.cardsLayout, iFoundation);
					ScoreView view = new ScoreView(activity);
					view.showScoreChange(10);
				}
			}			
			if (foundation != null) {				
				leftCard.bringToFront();
				int fromLeft = ListItem.getScreenX(leftCard);
				int offsetLeft =  ListItem.getScreenX(foundation) - fromLeft;

				int fromTop = ListItem.getScreenY(leftCard);
				int offsetTop =  ListItem.getScreenY(foundation) - fromTop;

				// card movement
				Animation animation = new PositionAnimation(this, leftCard,
						fromLeft, offsetLeft, fromTop, offsetTop);

				// Later sources animate faster: index 1 gives 135 ms, index 7 gives 45 ms and
				// index 8 gives 30 ms.
				int duration = 150 - foundIndex * 15;
				animation.setDuration(duration);
				animation.setStartOffset(15);
				animation.setInterpolator(new LinearInterpolator());
				leftCard.startAnimation(animation);
				// next step
				animation.setAnimationListener(new DealAnimationListener(this, foundIndex));
			} else {
                int next;
				// Index 8 wraps to 1, and any other index moves up by one, e.g. 3 goes to 4.
				if (foundIndex == 8) {
					next = 1;
				}
				else {
					next = foundIndex + 1;
				}
				scheduleNext(next);
			}
		} else {
            int next;
			if (foundIndex == 8) {
				next = 1;
			}
			else {
				next = foundIndex + 1;
			}
			scheduleNext(next);
		}
	}

    /**
     * Posting to a Handler on the current thread runs the next placeCard on a later message, so
     * the sweep never deepens the call stack.
     */
    final void scheduleNext (int next) {
        new Handler().post(new DealTask(this, next));
    }
}
