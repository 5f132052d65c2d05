/*
 * Runs BackgroundManager.downloadBackground for one themed background name off the UI thread,
 * then, back on the UI thread, puts the result on the activity's background view.
 */
package ru.ixnetia.cards_cs;

import android.os.AsyncTask;

import com.applog.util.debug.log.Logger;

final class BackgroundDownloadTask extends AsyncTask {
	private final String deckName;
	private BackgroundManager manager;

	BackgroundDownloadTask(BackgroundManager backgroundManager, String deckName) {
		super();
		this.manager = backgroundManager;
		this.deckName = deckName;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		Logger.verbose(" themaDeckFon:" + this.deckName);
		return this.manager.downloadBackground(this.deckName);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer r = (Integer) result;
		Logger.verbose("r:" + r + " themaDeckFon:" + this.deckName);
		// A result of 0 means the download failed, and the current background is kept; 1 with a
		// null drawable, as after an archive with too few entries, falls back to fon_default.
		if (r > 0) {
			if (this.manager.backgroundDrawable != null) {
				this.manager.activity.backgroundView.setBackground(this.manager.backgroundDrawable);
			} else {
				this.manager.activity.backgroundView.setBackgroundResource(R.drawable.fon_default);
			}
		}
	}
}
