/*
 * Chooses and shows the main activity's background picture. applyBackground picks the source: for
 * eight known decks, a themed archive downloaded by BackgroundDownloadTask; otherwise a random or
 * the stored asset from the fon folder, shown through loadBackground. selectBackground opens a
 * picker whose listener saves the choice under fon in app_settings, the same key the constructor
 * reads back. downloadBackground runs on the task's worker thread and leaves its pick in
 * backgroundDrawable, which the task reads on the UI thread once the download ends.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.applog.util.debug.log.Logger;
import com.common.android.lib.util.AssetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BackgroundManager {

	/**
	 * Name of the asset chosen under fon/; it stays empty if nothing is saved, and the value
	 * Random.png asks for a random asset.
	 */
	String backgroundName = "";
	MainActivity activity;
	/**
	 * Written only by downloadBackground; it is null after a failed or short archive read, which
	 * makes the download task use fon_default.
	 */
	Drawable backgroundDrawable = null;

	BackgroundManager(MainActivity mainActivity) {
		this.activity = mainActivity;
		this.backgroundName = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
		        .getString("fon", this.backgroundName);
		Logger.debug("Fon=" + this.backgroundName);
	}

	/**
	 * Themed decks override the user's choice: if the current deck maps to a themed name, the
	 * stored background is ignored, so a newly picked one is saved but not shown.
	 */
	final void applyBackground() {
		String nameDeck = this.activity.deckRenderer.currentDeck;
		Logger.debug("nameDeck: " + nameDeck);
		// A name that does not already start with deck is turned into a deck file name first, so
		// both forms reach the comparisons below.
		if (!nameDeck.startsWith("deck")) {
			nameDeck = ListItem.toDeckFileName(nameDeck);
		}
		String nameFon;
		if (nameDeck.equalsIgnoreCase("deck_game_of_thrones")) {
			nameFon = "fon_game_of_thrones";
		} else if (nameDeck.equalsIgnoreCase("deck_new_year")) {
			nameFon = "fon_new_year";
		} else if (nameDeck.equalsIgnoreCase("deck_seasons")) {
			nameFon = "fon_seasons";
		} else if (nameDeck.equalsIgnoreCase("deck_japanise")) {
			nameFon = "fon_japanise";
		} else if (nameDeck.equalsIgnoreCase("deck_palekh_white")) {
			nameFon = "fon_palekh_white";
		} else if (nameDeck.equalsIgnoreCase("deck_tales_palekh")) {
			nameFon = "fon_tales_palekh";
		} else if (nameDeck.equalsIgnoreCase("deck_china")) {
			nameFon = "fon_china";
		} else if (nameDeck.equalsIgnoreCase("deck_evil_spirits")) {
			nameFon = "fon_evil_spirits";
		} else {
			nameFon = "";
		}
		// The download runs asynchronously, so the view keeps its old background until the task
		// finishes.
		if (nameFon.length() > 0) {
			new BackgroundDownloadTask(this, nameFon).execute(nameFon);
		} else if (this.backgroundName.equalsIgnoreCase("Random.png")) {
			Logger.debug(" setBackgroundRandom()");
			String nameFon2 = "";
			try {
				String[] fonList = this.activity.getAssets().list("fon");
				// The index runs from 0 to length minus 3, so the last two names in the listing
				// are never picked; with 10 names, a draw below 1 times 8 truncates to 0..7. Any
				// exception, such as one from an empty listing, leaves nameFon2 empty, and that
				// empty name goes to loadBackground.
				nameFon2 = fonList[(int) (Math.random() * (fonList.length - 2))];
			} catch (Exception ex) {
				Logger.debug(" setBackgroundRandom() Exception:" + ex.toString());
			}
			loadBackground(nameFon2);
		} else {
			loadBackground(this.backgroundName);
		}
	}

	/**
	 * fon_default.png is matched ignoring case and served from the bundled drawable. Any other
	 * name is read from the fon asset folder, and an exception while opening it also falls back to
	 * fon_default.
	 */
	final void loadBackground(String fileName) {
		Logger.debug("");
		if (fileName.equalsIgnoreCase("fon_default.png")) {
			this.activity.backgroundView.setBackgroundResource(R.drawable.fon_default);
			Logger.debug("fon from resource: background_default");
		} else {
			String path = "fon/" + fileName;
			try {
				Logger.debug(" load:" + path);
				InputStream stream = this.activity.getAssets().open(path);
				Drawable drawable = Drawable.createFromStream(stream, path);
				stream.close();
				this.activity.backgroundView.setBackground(drawable);
			} catch (Exception ex) {
				this.activity.backgroundView.setBackgroundResource(R.drawable.fon_default);
				Logger.debug("fon not load:" + path + ", setBackgroundResource: fon_default");
			}
		}
	}

	/**
	 * Pauses the activity, lists fon/thumb, and hands the same array to both the adapter and the
	 * select listener, so a tapped position indexes the name that gets stored. Those names are
	 * later loaded from fon/ itself, so each thumbnail needs a full picture of the same name
	 * there. The dialog cannot be cancelled, so only Continue or an item tap closes it.
	 */
	public final void selectBackground() {
		Logger.info("selectFon()");
		this.activity.pause();
		String assetsDir = "fon/thumb";
		String[] folderList = AssetUtils.list(this.activity.getAssets(), assetsDir);
		for (int i = 0; i < folderList.length; i++) {
			Logger.info("folder_list[" + i + "]:" + folderList[i]);
		}
		FolderAdapter adapter = new FolderAdapter(this.activity, folderList, assetsDir);
		new AlertDialog.Builder(this.activity)
		        .setIcon(R.drawable.ic_tray_collapse)
		        .setTitle(R.string.select_fon)
		        .setPositiveButton(this.activity.getString(R.string.continue_),
		                new BackgroundDialogCloseListener(this))
		        .setAdapter(adapter, new BackgroundSelectListener(this, folderList)).setCancelable(false).show();
	}

	/**
	 * Returns 1 when the server answers 200 and the archive is read without an exception, and 0
	 * otherwise. The archive URL comes from the ListItem helpers, applied to the themed name plus
	 * .zip.
	 */
	final int downloadBackground(String themaDeckFon) {
		Logger.info("getDrawable() themaDeckFon: " + themaDeckFon);
		int result = 0;
		String fileId = ListItem.getDriveId(themaDeckFon + ".zip");
		String zipFileUrl = ListItem.getDriveUrl(fileId);
		Logger.debug("getDrawable() zipFileUrl:" + zipFileUrl);
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(zipFileUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("connection", "close");
			urlConnection.connect();
			InputStream is = urlConnection.getInputStream();
			if (urlConnection.getResponseCode() == 200) {
				ZipInputStream zipStream = new ZipInputStream(is);
				ZipEntry zipEntry;
				// Clearing first means that an index past the last entry leaves null, not the
				// picture from a previous download.
				if (backgroundDrawable != null) {
					backgroundDrawable = null;
				}
				int idx = 0;
				// one of the first eight entries of the archive is taken at random
				int casRandomBack = (int) (Math.random() * 8);
				while ((zipEntry = zipStream.getNextEntry()) != null) {
					String entryName = zipEntry.getName();
					Logger.info("getDrawable() entryName:" + entryName);
					ListItem.logMemory();
					// With casRandomBack 2, entries 0 and 1 are skipped and closed, and entry 2 is
					// decoded straight from zipStream, which at that point reads only the current
					// entry's data.
					if (idx == casRandomBack) {
						backgroundDrawable = Drawable.createFromStream(zipStream, entryName);
						break;
					}
					idx++;
					zipStream.closeEntry();
				}
				zipStream.close();
				is.close();
				// result is 1 even when no entry was decoded; the task then shows fon_default.
				result = 1;
				urlConnection.disconnect();
			} else {
				urlConnection.disconnect();
			}
		} catch (Exception ex) {
			Logger.error("getDrawable() Exception: " + ex.toString());
			// closes the connection and the stream that the archive was read from
			if (urlConnection != null) urlConnection.disconnect();
		}
		return result;
	}
}
