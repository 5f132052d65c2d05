/*
 * Loads the rest sound, then restores a saved card layout: the list stored under raskladRazda in
 * gamePrefs is handed to a new SolitaireLayoutStore.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;

import java.util.LinkedList;

final class PlayRestRunnable implements Runnable {
	private MainActivity activity;

	PlayRestRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void run() {
		MainActivity main = this.activity;
		Logger.trace();
		main.soundPlayer.loadSound(R.raw.rest);
		SolitaireLayoutStore saveLayout = new SolitaireLayoutStore(main);
		LinkedList i = main.gamePrefs.loadList("raskladRazda");
		saveLayout.loadLayout(i);
	}
}
