/*
 * Shifts the cards beside the waste slot to the right, walking card indices downward one per step,
 * then runs CardDealer.deal.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

public final class RowSlider {

	private int xOffset = 1;
	int minIndex = 1;
	MainActivity activity;

	RowSlider (MainActivity mainActivity) {
		activity = mainActivity;
		xOffset = activity.cardWidth / 25;
	}

	public void slideCard(int iCard) {
		Logger.debug("iCard: " + iCard);
		ImageView view = ListItem.getCardByIndex(activity.cardsLayout, iCard);
		if (ListItem.isAdjacentRight(activity.wasteSlot, view, activity.cardWidth)) {
			Logger.verbose("idCard: " + view.getId());
			// Unlike CardRunner, this loop starts at iCard itself, so the current card moves
			// together with the later ones.
			for (int i = iCard; i < 53; i++) {
				view = ListItem.getCardByIndex(activity.cardsLayout, i);
				if (ListItem.isAdjacentRight(activity.wasteSlot, view, activity.cardWidth)) {
					view.setX(view.getX() + xOffset);
				}
			}
			new Handler().postDelayed(new RowAdvanceTask(this, iCard), 25);
		} else {
			advance(iCard);
		}
	}
	final void advance (int iCard) {
		final int j = iCard-1;
		// Worked: starting at 5 with minIndex 1 slides cards 5, 4, 3 and 2; advance(2) gives j =
		// 1, which is not above 1, so dealing starts.
		if (j > minIndex) {
			new Handler().post(new RowSlideTask(this, j));
		} else {
			new CardDealer(this.activity).deal();
		}		
	}
}
