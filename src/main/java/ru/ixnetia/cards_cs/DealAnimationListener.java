/*
 * Ends each step of the card placing run. The start of a step plays "sbor". The end either
 * finishes the game when all foundations are full or schedules the next step.
 */
package ru.ixnetia.cards_cs;

import android.view.animation.Animation;

import com.applog.util.debug.log.Logger;

final class DealAnimationListener implements Animation.AnimationListener
{
	private CardPlacer controller;
	private final int step;

	DealAnimationListener(CardPlacer moveCard, int i) {
		controller = moveCard;
		step = i;
	}

	@Override
	public final void onAnimationStart(Animation arg0) 
	{
		controller.activity.soundPlayer.playSound("sbor", 1f, 1f);
	}

	@Override public final void onAnimationRepeat(Animation arg0) {}

	@Override
	public final void onAnimationEnd(Animation arg0) 
	{
		controller.activity.gameWon=ListItem.allFoundationsFull(controller.activity.mainLayout,controller.activity.cardsLayout);
		if (controller.activity.gameWon)
		{
			// Only every third game, when gameCount divides by 3, reaches the interstitial, and
			// b() is called only when a() is true.
			if (controller.activity.gameCount % 3 == 0) {
				MainActivity activity = controller.activity;
				Logger.trace();
				if (!activity.interstitialAd.a()) {
					Logger.debug("Interstitial ad was not ready to be shown.");
				} else {
					activity.interstitialAd.b();
					Logger.debug("Interstitial show");
				}
			}
			controller.activity.collecting = false;
			
			controller.activity.statistics.onGameFinished();
		} else {
			// Steps cycle from 1 to 8 and back to 1, so placing goes on until the win check
			// passes.
			controller.scheduleNext(step==8?1:step + 1);

		}		
	}
}
