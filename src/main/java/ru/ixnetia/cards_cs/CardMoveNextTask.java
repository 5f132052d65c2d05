/*
 * Calls CardMover.step, so each deal move begins on a later Handler turn.
 */
package ru.ixnetia.cards_cs;

final class CardMoveNextTask implements Runnable {
	private CardMover mover;
	CardMoveNextTask (CardMover cardMover) {
		mover = cardMover;
	}
	
	@Override
	public void run() {
		mover.step();
	}
}
