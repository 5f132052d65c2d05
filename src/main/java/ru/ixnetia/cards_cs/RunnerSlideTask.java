/*
 * Calls CardRunner.slideCard for the runner's current index; advance posts it.
 */
package ru.ixnetia.cards_cs;

final class RunnerSlideTask implements Runnable {
	private CardRunner runner;
	RunnerSlideTask (CardRunner someRunner) {
		runner = someRunner;
	}

	@Override
	public void run() {
		runner.slideCard();					
	}
}
