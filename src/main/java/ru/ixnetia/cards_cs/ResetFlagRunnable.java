/*
 * Sets the activity's locked flag back to false each time it runs.
 */
package ru.ixnetia.cards_cs;

final class ResetFlagRunnable implements Runnable {
	private MainActivity activity;

	ResetFlagRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void run() {
		this.activity.locked = false;
	}
}
