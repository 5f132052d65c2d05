/*
 * Calls activity.update() each time it runs and holds no state of its own.
 */
package ru.ixnetia.cards_cs;

final class UpdateRunnable implements Runnable {
	private MainActivity activity;

	UpdateRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void run() {
		this.activity.update();
	}
}
