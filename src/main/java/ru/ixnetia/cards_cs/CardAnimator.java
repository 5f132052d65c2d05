/*
 * Animates single cards: flips, moves with an optional trail of following cards, and the undoing
 * of a stock reset. A move picks a sound by distance, pans it by direction and runs a 300 ms
 * MoveAnimation. That animation's end listener reports the finished move and lets an auto run go
 * on. A flip chains two half turns through FlipBackListener and FlipEndListener to the same end.
 */
package ru.ixnetia.cards_cs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class CardAnimator
{
	MainActivity activity;

	CardAnimator(MainActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The first half turns the card from 0 to 90 degrees, where it is edge-on. FlipBackListener
	 * then sets image level lev and starts the second half from 270 to 360, so the face change is
	 * not seen.
	 */
	final void flipCard(int id, int lev)
	{
	Logger.info("id: "+id);

		ImageView view = ListItem.findCardView(activity.cardsLayout, id);
		
		AnimatorSet oSet1= new AnimatorSet();
		oSet1.playTogether(ObjectAnimator.ofFloat(view,"rotationY",270f,360f));
		oSet1.setDuration(150);
		oSet1.setStartDelay(0);
		oSet1.setInterpolator(new DecelerateInterpolator());
		oSet1.addListener(new FlipEndListener(this));

		AnimatorSet oSet2= new AnimatorSet();
		oSet2.playTogether(ObjectAnimator.ofFloat(view,"rotationY",0f,90f));
		oSet2.setDuration(150);
		oSet2.setInterpolator(new AccelerateInterpolator());
		oSet2.start();
		oSet2.addListener(new FlipBackListener(this, view, lev, oSet1));
		
	}
	
	final void moveCard(int id, Point toPoint, int lev, boolean isMoveList)
	{
		moveCardDelayed(id, toPoint, lev, isMoveList, 0, null);
	}

	/**
	 * al2 holds the Integer ids of the cards carried along below the moved one.
	 */
	final void moveCardWithFollowers(int id, Point toPoint, int lev, boolean isMoveList, List al2)
	{
		moveCardDelayed(id, toPoint, lev, isMoveList, 0, al2);
	}

	/**
	 * Takes a stock reset back: level 2 lays the stock onto the waste face up again, its top card
	 * lowest, as it was before the reset; level 1 does the reset again.
	 */
	final void undoReset(int cardNum, int level)
	{
		Logger.info("id: "+cardNum+", level: "+level);
		if (level == 1) {
			activity.dealing = true;
			new CardDealer(activity).deal();
			return;
		}
		List stock = new ArrayList();
		for (int k = 52; k > 0; --k) {
			ImageView card = ListItem.getCardByIndex(activity.cardsLayout, k);
			if (ListItem.isAdjacentLeft(activity.stockSlot, card, activity.cardWidth))
				stock.add(card);
		}
		// Each bringToFront puts the card above the earlier ones, so the last card in the list
		// ends up on top.
		for (Object card : stock) {
			((ImageView) card).bringToFront();
			CardLayout.alignTo((ImageView) card, activity.wasteSlot);
			((ImageView) card).setImageLevel(2);
		}
		// fanned to the left again, as a restored waste
		CardSlider slider = new CardSlider(activity);
		slider.index = 1;
		slider.slideCard();
	}

	final void moveCardDelayed(int id, Point toPoint, int toImage, boolean time_diff, long delay, List al2)
	{
		ImageView v = ListItem.findCardView(activity.cardsLayout, id);
		Logger.info("idv="+v.getId());
		v.bringToFront();
		int xStart = ListItem.getScreenX(v);
		int yStart = ListItem.getScreenY(v);
		Point fromPoint = new Point(xStart, yStart);

// Устанавливаем баланс звука
		float ileft = 1;
		float iright = 1;
		// comparePointX picks the side in iv: with time_diff set, 1 mutes the right channel and 2
		// mutes the left, and any other value keeps both at 1.
		int iv = ListItem.comparePointX(toPoint, fromPoint, activity.centerX);
		if (time_diff)
		{
			if (iv == 1)
				iright = 0;
			else if (iv == 2)
				ileft = 0;
		}
		

		RelativeLayout l2= activity.mainLayout;
		int dx=Math.abs(toPoint.x-fromPoint.x);
		int dy=Math.abs(toPoint.y-fromPoint.y);
		// Example on a 1080 by 1920 layout: the diagonal is 2202, cropped to 1887, so one step is
		// 235 px; a 500 px move gives 500/235 = 2 and plays "move2". A result of 8 or more falls
		// to the default and plays "move0".
		int Dst=(int)Math.sqrt(dx*dx+dy*dy);
		int xW=l2.getWidth();
		int xH=l2.getHeight();
		int DD=(int)Math.sqrt(xW*xW+xH*xH);
		
//Дистанция перемещения не более 6/7 d экрана:
		Logger.debug("diagScreen:"+DD);
		DD=DD*6/7;
		Logger.debug("diagScreenCrop:"+DD);
		//Дистанция перемещения должна быть числом от 0 до 7
		int distanceStep=Dst/(DD/8);
		Logger.debug("v:"+distanceStep);
		String mSound="move0";
		switch (distanceStep)
		{
			default:
				mSound="move0";
				break;
			case 1:
				mSound="move1";
				break;
			case 2:
				mSound="move2";
				break;
			case 3:
				mSound="move3";
				break;
			case 4:
				mSound="move4";
				break;
			case 5:
				mSound="move5";
				break;
			case 6:
				mSound="move6";
				break;
			case 7:
				mSound="move7";
				break;
				
		}
		Logger.verbose("mSound:"+mSound);
		// Moves without time_diff always use "space" at 0.1 volume on both sides, overriding the
		// choice by distance.
		if (!time_diff)
		{
			mSound="space";
			ileft=0.1f;iright=0.1f;
		}
		int idStream= activity.soundPlayer.playSound(mSound,ileft,iright);
		
		Logger.verbose("id: "+id+"   sound:"+mSound+"   vector: "+iv+"  leftVolume: "+ileft+"   rightVolume:"+iright);
		
		// The sound's stream id goes to the animation so it can keep changing the volume while the
		// card travels.
		Animation translate = new MoveAnimation(this, v, xStart, toPoint, yStart, al2, time_diff, iv, idStream);
		translate.setStartOffset(0);
		translate.setDuration(300);
		translate.setInterpolator(new DecelerateInterpolator());
		v.startAnimation(translate);

		// toImage becomes the card's image level when the move ends, but only if it is above 0.
		translate.setAnimationListener(new MoveEndListener(this, toPoint, toImage, v));
	}


}
