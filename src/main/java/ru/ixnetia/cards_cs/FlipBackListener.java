/*
 * Ends the first half of a card flip: it swaps the card's image level while the card is edge-on
 * and then starts the second half.
 */
package ru.ixnetia.cards_cs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.widget.ImageView;

final class FlipBackListener implements Animator.AnimatorListener
{
	private final ImageView view;
	private final int level;
	private final AnimatorSet flipSet;

	FlipBackListener(CardAnimator cardAnimator, ImageView view, int level, AnimatorSet flipSet)
	{
		this.view = view;
		this.level = level;
		this.flipSet = flipSet;
	}

	@Override public final void onAnimationStart(Animator arg0){}
	@Override public final void onAnimationRepeat(Animator arg0){}
	@Override public final void onAnimationCancel(Animator arg0){}

	@Override
	public final void onAnimationEnd(Animator arg0)
	{
		// The level must change before the second half starts, or the old face would show as the
		// card turns back.
		view.setImageLevel(level);
		flipSet.start();	
	}
}
