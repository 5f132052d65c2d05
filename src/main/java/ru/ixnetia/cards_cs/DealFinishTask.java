/*
 * Runs 600 ms after CardDealer.deal: shows all 52 cards and starts CardRunner in finishing mode,
 * which skips saving.
 */
package ru.ixnetia.cards_cs;

final class DealFinishTask implements Runnable {

	private CardDealer dealer;

	DealFinishTask (CardDealer cardDealer) {
		dealer = cardDealer;
	}

	@Override
	public void run() {
		dealer.activity.cardSet.showCards(1,52);
        CardRunner runner = new CardRunner(dealer.activity);
		runner.startFinishing();
	}

}
