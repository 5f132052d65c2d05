/*
 * Ends a card flip: it reports the finished move, clears the animating flag and lets a running
 * auto run schedule its next step.
 */
package ru.ixnetia.cards_cs;

import android.animation.Animator;

final class FlipEndListener implements Animator.AnimatorListener
{
	private CardAnimator animator;
	FlipEndListener(CardAnimator animator)
	{
		this.animator=animator;
	}
	
	@Override
	public final void onAnimationStart(Animator arg0){}

	@Override public final void onAnimationRepeat(Animator arg0){}
	@Override public final void onAnimationCancel(Animator arg0){}

	
	@Override
	public final void onAnimationEnd(Animator arg0)
	{
		animator.activity.onMoveFinished();
		animator.activity.animating = false;
		animator.activity.autoStepController.proceed();
	}
}
