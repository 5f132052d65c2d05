/*
 * Wraps one CardPlacer.placeCard call with its step number so it can run later as a Runnable.
 */
package ru.ixnetia.cards_cs;

final class DealTask implements Runnable
{
	final private int step;
	private CardPlacer controller;
	
	DealTask(CardPlacer controller, int step) {
		this.controller = controller;
		this.step=step;
	}

	@Override
	public final void run() {
		controller.placeCard(step);
	}
}
