/*
 * Deals the layout one card per step. step raises index, picks a target column from the running
 * offset, plays the deal sound panned by direction, and starts a CardMoveAnimation whose listener
 * posts the next step. At index 29 it first hides cards 30 to 52, moves them to the stock slot,
 * and sends the card there too.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

public final class CardMover {

	/**
	 * offset is the target column; index starts at 1 and is raised before use, so the first step
	 * handles card 2.
	 */
	int offset; int index = 1;

	MainActivity activity;

	CardMover(MainActivity a) {
		activity = a;
	}

	public void step() {
		index++;
		ImageView view = ListItem.getCardByIndex(activity.cardsLayout, index);
		int id = view.getId();

		// Worked: cards 2 to 7 go to columns 1 to 6, card 8 resets to column 2, and 9 to 13 take 3
		// to 7. Each later reset at 14, 19, 23, 26 and 28 starts one column further right.
		if (index < 8) {
			offset++;
		} else if (index == 8) {
			offset = 2;
		} else if (index < 14) {
			offset++;
		} else if (index == 14) {
			offset = 3;
		} else if (index < 19) {
			offset++;
		} else if (index == 19) {
			offset = 4;
		} else if (index < 23) {
			offset++;
		} else if (index == 23) {
			offset = 5;
		} else if (index < 26) {
			offset++;
		} else if (index == 26) {
			offset = 6;
		} else if (index < 28) {
			offset++;
		} else if (index == 28) {
			offset = 7;
		} else if (index == 29) {
            activity.cardSet.hideCards(30,52);
			// move all cards to stock slot
			int toX = ListItem.getScreenX(activity.stockSlot);
			int toY = ListItem.getScreenY(activity.stockSlot);
            activity.cardSet.moveCardsTo(30,52, toX, toY);
		}
		// get card x, y
		int fromX = ListItem.getScreenX(view);
		int fromY = ListItem.getScreenY(view);		
		// get stock slot x, y
		boolean playSound = index == 1 || index == 8 || index == 14
				|| index == 19 || index == 23 || index == 26 || index == 28;
		Point target; int toX; int toY;
		if (index == 29) {
			ImageView imageView = activity.stockSlot;
			toX = ListItem.getScreenX(imageView);
			toY = ListItem.getScreenY(imageView);
		} else {
			ImageView imageView = ListItem.getColumnSlot(activity.cardsLayout, offset);
			toX = ListItem.getScreenX(imageView);
			toY = ListItem.getScreenY(imageView);
		}
		target = new Point(toX, toY);
		Point from = new Point(fromX, fromY);
		int vector = ListItem.comparePointX(target, from, activity.screenWidth);
		float leftVolume; float rightVolume;
		if (vector == 1) {
			rightVolume = 0.5f;
			leftVolume = 1f;
		} else if (vector == 2) {
			leftVolume = 0.5f;
			rightVolume = 1f;
		} else {
			leftVolume = 1f;
			rightVolume = 1f;
		}
		// move card
		int sound = activity.soundPlayer.playSound("razd", 1f, 1f);
		int soundId = activity.soundPlayer.playSound("razd", leftVolume, rightVolume);
		Logger.detail(" ");
		Logger.detail("id: "+id + "   sound:"+sound+"   vector: "+vector+"  leftVolume: "+
				leftVolume+"   rightVolume:"+rightVolume);
		Animation animation = new CardMoveAnimation(this, view, 
				fromX, target, fromY, vector, sound, soundId);
		// Duration grows with the column: offset 1 gives 60 ms and offset 7 gives 120 ms; card 29
		// keeps offset 7.
		animation.setDuration(offset * 10 + 50);
		animation.setStartOffset(10);
		animation.setInterpolator(new LinearInterpolator());
		view.startAnimation(animation);
		// next step
		animation.setAnimationListener(new CardMoveListener(this, playSound, id)); 
	}
}
