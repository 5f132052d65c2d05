/*
 * Marks the activity busy while a card move runs. At the end it sets the card's new image level,
 * lets an auto run continue and reports the finished move.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

final class MoveEndListener implements Animation.AnimationListener
{
	private CardAnimator animator;
	private final Point target;
	private final int imageLevel;
	private final ImageView view;

	MoveEndListener(CardAnimator cardAnimator, Point target, int imageLevel, ImageView view)
	{
		animator=cardAnimator;
		this.target = target;
		this.imageLevel = imageLevel;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation arg0)
	{
		Logger.verbose("Start toPoint.y=" + target.y);
		animator.activity.animating = true;
	}

	@Override public final void onAnimationRepeat(Animation arg0){}

	@Override
	public final void onAnimationEnd(Animation arg0)
	{
		Logger.verbose("End toPoint.y=" + target.y);

		// A level of 0 or less leaves the card's image as it is.
		if (imageLevel > 0)
			view.setImageLevel(imageLevel);
		// proceed runs before onMoveFinished, while animating is still true, and restarts the
		// timer only during an auto run.
		animator.activity.autoStepController.proceed();
		animator.activity.onMoveFinished();

		animator.activity.animating = false;
	}
}
