/*
 * Fans out the cards that pass isAdjacentLeft against the stock slot. For each passing index from
 * 1 to 52, every later passing card shifts xStep right, with 25 ms between shifts. Past index 52
 * it clears the dealing and animating flags. Unless started by startFinishing, it also saves the
 * layout under two keys, calls onDealFinished and raises count_run by one.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

public final class CardRunner {

	private int index;
	private int xStep = 1;
	private boolean finishing = false;
	private MainActivity activity;

	CardRunner(MainActivity mainActivity) {
		activity = mainActivity;
		// A 25th of the card width, e.g. 100 px gives 4; under 25 px the integer division gives 0.
		xStep = activity.cardWidth / 25;
		Logger.verbose("xStep: " + xStep);
	}
	
	public void start () {
		index = 1;
		slideCard();
	}

	public void startFinishing () {
		finishing = true;
		index = 1;
		slideCard();
	}

	public void slideCard() {
		ImageView view = ListItem.getCardByIndex(activity.cardsLayout, index);
		Logger.verbose("iCard: " + index);
		if (ListItem.isAdjacentLeft(activity.stockSlot, view, activity.cardWidth)) {
			Logger.verbose("inView idCard: " + view.getId());
			for (int i = index+1; i <= 52; i++) {
				view = ListItem.getCardByIndex(activity.cardsLayout, i);
				if (ListItem.isAdjacentLeft(activity.stockSlot, view, activity.cardWidth)) {
					view.setX(view.getX() + xStep);
				}
			}
			new Handler().postDelayed(new RunnerAdvanceTask(this), 25);
		} else {
			advance();
		}

	}

	final void advance() {
		index++;		
		if (index < 53) {
			new Handler().post(new RunnerSlideTask(this));
		} else {			
			activity.dealing = false;
			activity.animating = false;
            if (! finishing) {
				// store the new deal layout
				Logger.trace();
				PrefsStore prefs = activity.gamePrefs;
				Logger.trace();
				prefs.savedItems = new SolitaireLayoutStore(prefs.activity).saveLayout();
				String layout = prefs.savedItems.toString();
				prefs.editor.putString("raskladRazda", layout);
				prefs.editor.putString("raskladPause", layout);
				prefs.editor.apply();
				activity.onDealFinished();
				// count the runs
				prefs = activity.gamePrefs;
				Logger.trace();
				int count = prefs.preferences.getInt("count_run", 0) + 1;
				prefs.editor.putInt("count_run", count).apply();
            }
		}
	}
}
