/*
 * Mirrors CardRunner for the cards that pass isAdjacentRight against the waste slot, stepping them
 * left by a 25th of the card width every 25 ms; after index 52 it simply stops.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

public final class CardSlider {

	private int xOffset = -1;
	/**
	 * The caller sets this before the first slideCard; advance raises it and slideCard reads it.
	 */
	int index;
	private MainActivity activity;
	CardSlider (MainActivity mainActivity) {
		activity = mainActivity;
		xOffset = - activity.cardWidth / 25;
	}
	public void slideCard() {
		ImageView view = ListItem.getCardByIndex(activity.cardsLayout, index);
		Logger.verbose("iCard: " + index);
		if (ListItem.isAdjacentRight(activity.wasteSlot, view, activity.cardWidth)) {
			Logger.verbose("inView idCard: " + view.getId());
			for (int i = index+1; i <= 52; i++) {
				view = ListItem.getCardByIndex(activity.cardsLayout, i);
				if (ListItem.isAdjacentRight(activity.wasteSlot, view, activity.cardWidth)) {
					view.setX(view.getX() + xOffset);
				}
			}
			new Handler().postDelayed(new SliderAdvanceTask(this), 25);
		} else {
			advance();
		}

	}
	final void advance () {
		index++;
		if (index < 53) {
			new Handler().post(new SliderSlideTask(this));
		}		
	}
}
