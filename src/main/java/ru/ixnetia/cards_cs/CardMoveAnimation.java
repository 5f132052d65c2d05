/*
 * Moves one dealt card in a straight line to its target and pans the deal sound across the
 * speakers as it goes; CardMover makes one per card.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

final class CardMoveAnimation extends Animation {
	private CardMover mover;
	private final ImageView card;
	private final int startX;
	private final Point target;
	private final int startY;
	private final int vector;
	private final int soundId;
	private final int streamVolume;
	private final int index;

	CardMoveAnimation(CardMover cardMover, ImageView view, int fromX, Point point, int fromY, int vec, int sound, int stream) {
		mover = cardMover;
		card = view;
		startX = fromX;
		target = point;
		startY = fromY;
		vector = vec;
		soundId = sound;
		streamVolume = stream;
		// the card's own deal index: the mover goes on to the next card once this one ends
		index = cardMover.index;
	}

	@Override
	protected void applyTransformation(float it, Transformation t) {
		card.setX(startX - (startX - target.x) * it);
		card.setY(startY - (startY - target.y) * it);
		int row = 0;
		// Row from the deal index: 8 to 13 give 1, 14 to 18 give 2, 19 to 22 give 3, 23 to 25 give
		// 4, 26 and 27 give 5, 28 gives 6; 29 and indices below 8 give 0.
		if (index != 29) {
			if (index > 27) {
				row = 6;
			} else if (index > 25) {
				row = 5;
			} else if (index > 22) {
				row = 4;
			} else if (index > 18) {
				row = 3;
			} else if (index > 13) {
				row = 2;
			} else if (index > 7) {
				row = 1;
			}
		}
		// This Y replaces the one set above: at it = 1 the card rests row thirds of a card height
		// below the target, e.g. row 2 with cardHeight 90 lands 60 px lower.
		card.setY(startY - (startY - target.y - row * mover.activity.cardHeight / 3) * it);
		float leftVolume = 1; float rightVolume = 1;
		float itHalf = (float) (it/2.0);
		// Vector 1 takes the left volume from 1 to 0.5 and the right from 0.5 to 1; vector 2
		// mirrors this, and any other value keeps both at 1.
		if (vector == 1) {
			leftVolume = 1 - itHalf;
			rightVolume = (float) (itHalf + 0.5);
		} else if (vector == 2) {
			rightVolume = 1 - itHalf;
			leftVolume = (float) (itHalf + 0.5);
		}
		if (mover.activity.soundPlayer.soundEnabled > 0 && soundId > 0)
			mover.activity.soundPlayer.soundPool.setVolume(streamVolume, leftVolume, rightVolume);
		Logger.detail("it: "+it+"   leftVolume:"+leftVolume+"   rightVolume:"+rightVolume);		
	}
}
