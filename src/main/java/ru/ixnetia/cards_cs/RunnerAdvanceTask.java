/*
 * Calls CardRunner.advance after the 25 ms pause posted by slideCard.
 */
package ru.ixnetia.cards_cs;

final class RunnerAdvanceTask implements Runnable {
	private CardRunner runner;
	RunnerAdvanceTask (CardRunner someRunner) {
		runner = someRunner;
	}

	@Override
	public void run() {
		runner.advance();
	}

}
