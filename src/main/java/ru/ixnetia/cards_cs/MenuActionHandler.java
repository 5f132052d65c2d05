/*
 * Carries out the main menu choices for MainActivity, keyed by item ID: about and tips dialogs, a
 * share text, external links, sharing of statistics from dbHelper, and closing the activity. Each
 * dialog path pauses the activity first and cannot be cancelled, so its Continue listener,
 * HtmlDialogCloseListener or ShareDialogCloseListener, is the one place that resumes it. Links go
 * through openInBrowser, which tries a fixed browser component before any viewer.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MenuActionHandler {

	MainActivity activity;

	MenuActionHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	final void handleMenuItem(MenuItem menuItem) {
		// IDs 0 to 6 are handled; any other ID does nothing.
		switch (menuItem.getItemId()) {
			case 0:
				String dialogTitle = this.activity.getString(R.string.full_app_name) + " v."
				        + ListItem.getVersionName(this.activity);
				String aboutText = this.activity.getString(R.string.about_);
				showHtmlDialog(dialogTitle, aboutText);
				return;
			case 1:
				openInBrowser("https://www.youtube.com/channel/example-channel");
				return;
			case 2:
				// randomTipIndex gives 1 to 25, so the text comes from a string resource named
				// tips_1 through tips_25, looked up by name at run time.
				int n = randomTipIndex(25);
				String tipTitle = this.activity.getString(R.string.tips);
				String tipResName = "tips_" + n;
				String packageName = this.activity.getPackageName();
				int tipResId = this.activity.getResources().getIdentifier(tipResName, "string", packageName);
				String tipText = this.activity.getString(tipResId);
				showHtmlDialog(tipTitle, tipText);
				return;
			case 3:
				// "MMMM" gives the full month name in the default locale.
				String monthName = new SimpleDateFormat("MMMM").format(new Date(System.currentTimeMillis()));
				// The message has four lines: the current month, the first matching premium deck,
				// the first matching sound track, and a link.
				String shareMessage = this.activity.getString(R.string.shares1) + ' ' + monthName + "\n";
				shareMessage = shareMessage + this.activity.getString(R.string.shares2) + ' ' + pickValidDeckName()
				        + "\n";
				shareMessage = shareMessage + this.activity.getString(R.string.shares3) + ' ' + pickValidTrackName()
				        + "\n";
				shareMessage = shareMessage + this.activity.getString(R.string.more) + ":\n"
				        + "http://solitaire.example/en/games/patience.htm";
				String shareTitle = this.activity.getString(R.string.shares);
				this.activity.pause();
				SpannableString spannableText = new SpannableString(shareMessage);
				Linkify.addLinks(spannableText, Linkify.ALL);
				AlertDialog shareDialog = new AlertDialog.Builder(this.activity).setTitle(shareTitle).setMessage(spannableText)
				        .setPositiveButton(R.string.continue_, new ShareDialogCloseListener(this))
				        .setCancelable(false).show();
				// The message TextView exists only once show() has run; giving it
				// LinkMovementMethod makes the spans added by Linkify respond to taps.
				TextView shareTextView = (TextView) shareDialog.findViewById(android.R.id.message);
				shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
				return;
			case 4:
				openInBrowser("http://solitaire.example/en/games/patience.htm");
				return;
			case 5:
				int totalGames = this.activity.dbHelper.getGameCount();
				int highestScore = this.activity.dbHelper.getBestScore();
				int totalScore = this.activity.dbHelper.getAverageItog();
				int totalWins = this.activity.dbHelper.getVictoryCount();
				// The rate is a truncated integer percent: 7 wins in 9 games gives 700 / 9 = 77,
				// and zero games gives 0 instead of dividing by zero.
				int winRate = (totalGames > 0) ? (totalWins * 100 / totalGames) : 0;
				String shareUserName = this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("user", "");
				// Without a stored user name nothing is shared, and the name input dialog is shown
				// instead.
				if (!shareUserName.equals("")) {
					new ShareHelper(this.activity).shareResult(shareUserName, totalGames, highestScore, totalScore,
					        totalWins, winRate);
				} else {
					this.activity.statistics.showNameInputDialog();
				}
				return;
			case 6:
				this.activity.finish();
				return;
			default:
				return;
		}
	}

	/**
	 * Calendar field 13 is SECOND, 0 to 59, so the loop draws between 9 and 126 times, and only
	 * the last draw, 1 to 25, is returned. At second 0, tipCount is 10 and 9 draws are made.
	 */
	private static int randomTipIndex(int maxTip) {
		int randomIndex = 0;
		int currentSecond = Calendar.getInstance().get(13);
		int tipCount = currentSecond + (int) (Math.random() * currentSecond) + 10;
		for (int i = 1; i < tipCount; i++) {
			randomIndex = (int) (Math.random() * 25) + 1;
		}
		return randomIndex;
	}

	/**
	 * Returns the first premium deck that ListItem.matchesAnySeasonDeck accepts. If none is
	 * accepted, the loop runs out and returns the last deck; an empty array gives "".
	 */
	private String pickValidDeckName() {
		String deckName = "";
		int deckCount = this.activity.deckRenderer.premiumDecks.length;
		for (int i = 0; i < deckCount; i++) {
			deckName = this.activity.deckRenderer.premiumDecks[i];
			if (ListItem.matchesAnySeasonDeck(deckName)) {
				break;
			}
		}
		return deckName;
	}

	/**
	 * Same walk over the sound list, with the extension stripped before each test. If nothing
	 * matches, the last stripped name is returned, and an empty list gives "".
	 */
	private String pickValidTrackName() {
		String trackName = "";
		int soundCount = this.activity.backSoundManager.sounds.length;
		for (int i = 0; i < soundCount; i++) {
			trackName = ListItem.stripExtension(this.activity.backSoundManager.sounds[i]);
			if (ListItem.matchesAnySeasonSound(trackName)) {
				break;
			}
		}
		return trackName;
	}

	/**
	 * htmlContent goes through String.format with no arguments, so each %% in it becomes %, and it
	 * must hold no specifier that needs an argument. The result is then parsed by Html.fromHtml.
	 */
	private void showHtmlDialog(String title, String htmlContent) {
		this.activity.pause();
		Spanned spannedContent = Html.fromHtml(String.format(htmlContent));
		new AlertDialog.Builder(this.activity).setTitle(title).setMessage(spannedContent)
		        .setPositiveButton(R.string.continue_, new HtmlDialogCloseListener(this))
		        .setCancelable(false).show();
	}

	/**
	 * Returns "Ok" once the activity has started, and "" if the launch threw. Where that browser
	 * component is absent, any app that views the link opens it.
	 */
	private String openInBrowser(String url) {
		Logger.debug("");
		Intent browserIntent = new Intent();
		String result = "";
		try {
			browserIntent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
			browserIntent.setAction("android.intent.action.VIEW");
			// NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			browserIntent.setData(Uri.parse(url));
			this.activity.startActivity(browserIntent);
			Logger.info("startActivity uri");
			result = "Ok";
		} catch (ActivityNotFoundException noBrowser) {
			try {
				// Dropping the component keeps the action, flags and data set above, so the system
				// resolves the link by ACTION_VIEW alone.
				browserIntent.setComponent(null);
				this.activity.startActivity(browserIntent);
				result = "Ok";
			} catch (Exception ex) {
				Logger.info("Exception: " + ex.toString());
			}
		} catch (Exception ex) {
			Logger.info("Exception: " + ex.toString());
		}
		return result;
	}
}
