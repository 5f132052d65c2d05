/*
 * Moves a card, and any cards carried with it, in a straight line, adjusting the pan of its move
 * sound on each frame.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

import java.util.List;

final class MoveAnimation extends Animation
{
	private final int startX;
	private CardAnimator animator;
	private final ImageView view;
	private final Point target;
	private final int startY;
	private final List followers;
	/**
	 * True for moves that pan the sound; false keeps both channels at 0.1.
	 */
	private final boolean withFade;
	private final int direction;
	private final int soundId;

	MoveAnimation(CardAnimator animator, ImageView iv, int x, Point toPoint, int y, List followers, boolean withFade, int direction, int idStream)
	{
		super();
		this.animator=animator;
		view = iv;
		startX = x;
		target = toPoint;
		startY = y;
		this.followers = followers;
		this.withFade = withFade;
		this.direction = direction;
		soundId = idStream;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t)
	{
		float leftVol,rightVol;
		Logger.debug("it: "+interpolatedTime);
		// The path is linear: startX 100, target 300 and time 0.5 give x 200, while the
		// interpolator sets the speed.
		view.setX(startX - ((startX - target.x) * interpolatedTime));
		view.setY(startY - ((startY - target.y) * interpolatedTime));

		if (followers != null)
		{
			int off = animator.activity.cardOffset;
	
			for (Object follower: followers)
			{
				int foId = ((Integer) follower).intValue();
				ImageView fV = ListItem.findCardView(animator.activity.cardsLayout, foId);
				// Brought to front on every frame so the followers stay above the moved card, in
				// list order.
				fV.bringToFront();
				fV.setX(startX - ((startX - target.x) * interpolatedTime));
				// Each follower ends one more cardOffset below the last: with an offset of 40, the
				// first ends 40 below the target and the second 80.
				fV.setY(startY - ((startY - target.y - off) * interpolatedTime));
				off = animator.activity.cardOffset + off;
			}
		}
		

		if (withFade)
		{

			// Direction 1 fades left from 1 to 0.5 and right from 0 to 0.5, and direction 2 does
			// the reverse, so both end centered at 0.5.
			if (direction == 1)
			{
				leftVol = 1.0f - interpolatedTime / 2f;
				rightVol = interpolatedTime / 2f;
			} else if (direction == 2)
			{
				leftVol = interpolatedTime / 2f;
				rightVol = 1.0f - leftVol;
			} else
			{
				rightVol = 0.1f;
				leftVol = 0.1f;
			}
		} else
		{
			rightVol = 0.1f;
			leftVol = 0.1f;
		}
		// The volume changes only when sound is on and a stream id above 0 was given.
		if (animator.activity.soundPlayer.soundEnabled > 0 && soundId > 0)
			animator.activity.soundPlayer.soundPool.setVolume(soundId, leftVol, rightVol);

		Logger.verbose("   toPoint.y: " + target.y + "   y:" + (startY - ((startY - target.y) * interpolatedTime)));
	}
}
