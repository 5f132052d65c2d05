/*
 * Listens to each deal move: when the move has its flag set, it asks cardAnimator to flip the card
 * as the move starts. When the move ends, it posts the next CardMover step, or past index 28 it
 * shows cards 30 to 52 and starts a CardRunner.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.view.animation.Animation;

final class CardMoveListener implements Animation.AnimationListener {
	private CardMover mover;
	private final boolean playSound;
	private final int cardId;

	CardMoveListener(CardMover cardMover, boolean sound, int id) {
		mover = cardMover;
		playSound = sound;
		cardId = id;
	}

	@Override
	public void onAnimationStart(Animation a) {
		if (playSound) {
			mover.activity.cardAnimator.flipCard(cardId, 2);
		}
	}

	public void onAnimationRepeat(Animation a) {			
	}

	@Override
	public void onAnimationEnd(Animation a) {
		if (mover.index < 29)
			new Handler().post(new CardMoveNextTask(mover));
		else {
            mover.activity.cardSet.showCards(30,52);
			CardRunner runner = new CardRunner(mover.activity);
			runner.start();
		}
	}
}
