/*
 * Gathers every card that passes isAdjacentRight against the waste slot back onto the stock slot,
 * hidden and at image level 1, then shows the first gathered card on the waste and has
 * cardAnimator move it to the stock. After 600 ms DealFinishTask shows all cards and starts
 * CardRunner in finishing mode.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class CardDealer {

	MainActivity activity;

	/**
	 * Ids of the gathered cards in ascending card index order; deal rebuilds it on each call.
	 */
	private List dealtIds;
	CardDealer (MainActivity mainActivity) {
		activity = mainActivity;
	}

	final void deal () {
		ImageView imgCard = null;
		int idCard;
		Point point = ListItem.getScreenLocation(activity.stockSlot);

		dealtIds = new ArrayList();
		for (int i = 1; i <= 52; i++) {
			imgCard = ListItem.getCardByIndex(activity.cardsLayout, i);
			idCard = imgCard.getId();				
			if (ListItem.isAdjacentRight(activity.wasteSlot, imgCard, activity.cardWidth)) {
				Logger.verbose("i: " + i + ", id: " + idCard);
				imgCard.setVisibility(View.INVISIBLE);
				imgCard.setImageLevel(1);
				imgCard.setX(point.x);
				imgCard.setY(point.y);
				dealtIds.add(idCard);
			}
		}

		// Walking backwards brings the first recorded card to front last, so it ends on top and is
		// the card left in imgCard for the move below.
		for (int i = dealtIds.size()-1; i >= 0 ; i--) {
			try {
				idCard = (int) dealtIds.get(i);
				imgCard = ListItem.findCardView(activity.cardsLayout, idCard);
				imgCard.bringToFront();
			} catch (Exception e) {
			}
		}
		Point point1 = ListItem.getScreenLocation(activity.wasteSlot);
		imgCard.setX(point1.x);
		imgCard.setY(point1.y);						
		imgCard.setVisibility(View.VISIBLE);
		activity.cardAnimator.moveCard(imgCard.getId(), point, 1, true);
		new Handler().postDelayed(new DealFinishTask(this), 600);

	}

}
