/*
 * Helpers for an Android card game, plus a small list entry that loads an asset thumbnail and
 * scales it to the height of a preview view. Most card helpers work on a RelativeLayout whose last
 * 52 children are card ImageViews. Foundation slots are looked up by ids 111–114 and column slots
 * by ids 121–127. Many helpers take two layouts, finding slots in `container` and scanning cards
 * in `fdsv`. Cards belong to a slot, a column or a neighbour when their on-screen positions fall
 * within a few pixels, as isViewNear and the adjacency tests measure. Other helpers map file names
 * to download ids and URLs, build deck and sound file names, and allow decks and sounds by the
 * current calendar month.
 */
package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * List entry with a title and a thumbnail, plus static helpers for file names,
 * downloads, the device and the card layout.
 */
public class ListItem {
	/**
	 * Thumbnail scaled to the height of the preview view, or left unscaled when
	 * scaleDrawableToView cannot scale it.
	 */
	public final Drawable thumbnail;
	/**
	 * File name with underscores turned into spaces, cut at the first dot; for example
	 * "my_deck.png" becomes "my deck".
	 */
	public final CharSequence title;
	public final int color;

	/**
	 * Builds the entry from asset file `str` under backradio/thumb/, using `context` for both the
	 * assets and the preview view that sets the thumbnail's height.
	 */
	public ListItem(RadioAdapter adapter, MainActivity context, CharSequence str, int i) {
		Logger.info( "ListItem() item: " + str );

		title = str.toString().replace("_", " ").split("\\.")[0];
		InputStream oneimg_assets = null;
		Drawable oneimg = null;
		String assets_imgpath = "backradio/thumb/" + str;
		try {
			// A failed open is only logged, which leaves the stream null for the decode below.
			oneimg_assets = context.getAssets().open(assets_imgpath);
		} catch (IOException e) {
			Logger.error("ListItem() oneimg_assets: " + assets_imgpath);
		}

		oneimg = Drawable.createFromStream(oneimg_assets, assets_imgpath);
		try {
			// Closing comes after decoding, because createFromStream reads the whole stream first.
			if (oneimg_assets != null) oneimg_assets.close();
		} catch (IOException e) {
			// the thumbnail is read already
		}

		// The preview view must already have a height, or the scaling fails and the drawable is
		// kept at full size.
		thumbnail = scaleDrawableToView(context, context.previewImage, oneimg);
		color = Color.BLUE;
	}

	/**
	 * Reads versionName from this app's own PackageInfo, queried with no extra flags.
	 */
	public static String getVersionName(Context context) {
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	/** The file host's download address of a file id; the setting "drive.url" points it elsewhere. */
	static String getDriveUrl(String fileId) {
		return System.getProperty("drive.url", "https://drive.google.com") + "/uc?export=download&id=" + fileId;
	}

	/**
	 * Lookup from an exact file name, extension included, to its download id on the file host.
	 * Each line replaces the result only on an exact match, so unknown names, and names without
	 * their extension such as "deck_japanise", give "". The result is meant for getDriveUrl.
	 */
	static String getDriveId(String fName) {
		Logger.debug("fileName: " + fName);
		String resFileName = "";
		resFileName = (fName.equals("test.txt")) ? "0B7Mtvncp18xfUWthdE9aeHRfajg" : resFileName;
		resFileName = (fName.equals("deck_baronesse.zip")) ? "0B7Mtvncp18xfMHVQTVExUm5PYk0" : resFileName;
		resFileName = (fName.equals("deck_bavaria.zip")) ? "0B7Mtvncp18xfYVVsUkFtczNQeEE" : resFileName;
		resFileName = (fName.equals("deck_casino.zip")) ? "0B7Mtvncp18xfV2ttUGhZbUxDVXM" : resFileName;
		resFileName = (fName.equals("deck_china.zip")) ? "0B7Mtvncp18xfSjZ6U1ZvLVV2RGs" : resFileName;
		resFileName = (fName.equals("deck_decadence.zip")) ? "0B7Mtvncp18xfTS1XV1F1VEJTSlE" : resFileName;
		resFileName = (fName.equals("deck_evil_spirits.zip")) ? "0B7Mtvncp18xfd3dqUV9TOGlKbzA" : resFileName;
		resFileName = (fName.equals("deck_fantasy_animals.zip")) ? "0B7Mtvncp18xfM2dnam1fUGM2Xzg" : resFileName;
		resFileName = (fName.equals("deck_fantasy_chivalry.zip")) ? "0B7Mtvncp18xfaERtenM5U3RmdHM" : resFileName;
		resFileName = (fName.equals("deck_france_royale.zip")) ? "0B7Mtvncp18xfTzVONlVfMEExc2s" : resFileName;
		resFileName = (fName.equals("deck_gaultier.zip")) ? "0B7Mtvncp18xfaXIyLThMQWtRWUE" : resFileName;
		resFileName = (fName.equals("deck_glorious_america.zip")) ? "0B7Mtvncp18xfUFNkVmdBdkt5eUk" : resFileName;
		resFileName = (fName.equals("deck_gothia.zip")) ? "0B7Mtvncp18xfeWdEaktrYm9LRDQ" : resFileName;
		resFileName = (fName.equals("deck_guyenne.zip")) ? "0B7Mtvncp18xfMy1yZFpWeHhCV2c" : resFileName;
		resFileName = (fName.equals("deck_happy.zip")) ? "0B7Mtvncp18xfREt6b3BWMVNyYWM" : resFileName;
		resFileName = (fName.equals("deck_interstate_60.zip")) ? "0B7Mtvncp18xfN0pRWTU2QVEtN0E" : resFileName;
		resFileName = (fName.equals("deck_japanise.zip")) ? "0B7Mtvncp18xfNVdhOWRjLW9Vbm8" : resFileName;
		resFileName = (fName.equals("deck_kaiser.zip")) ? "0B7Mtvncp18xfbFRmeTFGVmdTUWs" : resFileName;
		resFileName = (fName.equals("deck_lut.zip")) ? "0B7Mtvncp18xfc2M5QVFZM3lnT00" : resFileName;
		resFileName = (fName.equals("deck_modern.zip")) ? "0B7Mtvncp18xfcFM0dlRJWjBjY2M" : resFileName;
		resFileName = (fName.equals("deck_mythical_animals.zip")) ? "0B7Mtvncp18xfYW9RUFNEeDhxb0E" : resFileName;
		resFileName = (fName.equals("deck_new_year.zip")) ? "0B7Mtvncp18xfaUhKVHZMYmxuUTg" : resFileName;
		resFileName = (fName.equals("deck_nicubunu.zip")) ? "0B7Mtvncp18xfX2NYSkFSd0N2V3M" : resFileName;
		resFileName = (fName.equals("deck_palekh_white.zip")) ? "0B7Mtvncp18xfaUt4LTZPa0xKS1k" : resFileName;
		resFileName = (fName.equals("deck_patience.zip")) ? "0B7Mtvncp18xfQzBReTNMaENieWs" : resFileName;
		resFileName = (fName.equals("deck_picardo.zip")) ? "0B7Mtvncp18xfNkxOVEQ5TEZNbnc" : resFileName;
		resFileName = (fName.equals("deck_political_trump.zip")) ? "0B7Mtvncp18xfTGVOdHM4c1Itc1U" : resFileName;
		resFileName = (fName.equals("deck_preference.zip")) ? "0B7Mtvncp18xfTjZPMG5va0tYc00" : resFileName;
		resFileName = (fName.equals("deck_rococo.zip")) ? "0B7Mtvncp18xfbkJCOVkwODkxbG8" : resFileName;
		resFileName = (fName.equals("deck_romanov_dynasty.zip")) ? "0B7Mtvncp18xfNWVWOHU5c2lLUTA" : resFileName;
		resFileName = (fName.equals("deck_satin_large.zip")) ? "0B7Mtvncp18xfUXl6cERzVmlVclU" : resFileName;
		resFileName = (fName.equals("deck_satin_mid.zip")) ? "0B7Mtvncp18xfZFdRTldKX2lWbHc" : resFileName;
		resFileName = (fName.equals("deck_satisfied_cat.zip")) ? "0B7Mtvncp18xfMmowOTdHZVozUU0" : resFileName;
		resFileName = (fName.equals("deck_seasons.zip")) ? "0B7Mtvncp18xfa2xhNTRTRnpNZHc" : resFileName;
		resFileName = (fName.equals("deck_shakespeare.zip")) ? "0B7Mtvncp18xfLU9VblprdWdiRUk" : resFileName;
		resFileName = (fName.equals("deck_standart_large.zip")) ? "0B7Mtvncp18xfSEFDc3hUMDc2Nlk" : resFileName;
		resFileName = (fName.equals("deck_standart_smile.zip")) ? "0B7Mtvncp18xfMWU0ZnZueVBZVEU" : resFileName;
		resFileName = (fName.equals("deck_suits_xvi.zip")) ? "0B7Mtvncp18xfTW9LUW1uZ2hjWmM" : resFileName;
		resFileName = (fName.equals("deck_tales_palekh.zip")) ? "0B7Mtvncp18xfVWRYUkdMNlNhblk" : resFileName;
		resFileName = (fName.equals("deck_the_beatles_yellow_submarine.zip")) ? "0B7Mtvncp18xfcE5wYWplNFlxSW8" : resFileName;
		resFileName = (fName.equals("deck_theatre.zip")) ? "0B7Mtvncp18xfVTh3N0FxajhreFE" : resFileName;
		resFileName = (fName.equals("deck_tudor_rose.zip")) ? "0B7Mtvncp18xfR2Y0NGkxdkhCdVk" : resFileName;
		resFileName = (fName.equals("deck_wry.zip")) ? "0B7Mtvncp18xfVHI3d2hIb3ZKSUU" : resFileName;
		resFileName = (fName.equals("fon_evil_spirits.zip")) ? "0B7Mtvncp18xfRWY4NzV4MEYwdlE" : resFileName;
		resFileName = (fName.equals("fon_china.zip")) ? "0B7Mtvncp18xfQnA2QzlRWnJ6Vmc" : resFileName;
		resFileName = (fName.equals("fon_tales_palekh.zip")) ? "0B7Mtvncp18xfeVdaU09vZFdmQVE" : resFileName;
		resFileName = (fName.equals("fon_palekh_white.zip")) ? "0B7Mtvncp18xfMHpWYVVPLW4xV0E" : resFileName;
		resFileName = (fName.equals("fon_japanise.zip")) ? "0B7Mtvncp18xfcHNZWDBwMWtZMXM" : resFileName;
		resFileName = (fName.equals("fon_seasons.zip")) ? "0B7Mtvncp18xfckpZYmFUZ0Z3YlE" : resFileName;
		resFileName = (fName.equals("fon_new_year.zip")) ? "0B7Mtvncp18xfT1lRclluT3B3T0k" : resFileName;
		resFileName = (fName.equals("fon_game_of_thrones.zip")) ? "0B7Mtvncp18xfV0VFeUFyQXFDeDQ" : resFileName;
		resFileName = (fName.equals("sounds_caribbean_sea.flac")) ? "0B7Mtvncp18xfRjlYdXhta2VNclk" : resFileName;
		resFileName = (fName.equals("sounds_caribbean_sea.mp3")) ? "0B7Mtvncp18xfSXpfTURhZ1NoME0" : resFileName;
		resFileName = (fName.equals("sounds_indian_ocean.flac")) ? "0B7Mtvncp18xfNGg5U2RYMG5UeEU" : resFileName;
		resFileName = (fName.equals("sounds_indian_ocean.mp3")) ? "0B7Mtvncp18xfYkFHQWpTYk15UTA" : resFileName;
		resFileName = (fName.equals("sounds_mediterranean_sea.flac")) ? "0B7Mtvncp18xfOHp3c2twV3R1bTQ" : resFileName;
		resFileName = (fName.equals("sounds_mediterranean_sea.mp3")) ? "0B7Mtvncp18xfLVVfRUZqV0c2bk0" : resFileName;
		resFileName = (fName.equals("sounds_mexico_gulf.flac")) ? "0B7Mtvncp18xfSk1vU016MVJkX2c" : resFileName;
		resFileName = (fName.equals("sounds_mexico_gulf.mp3")) ? "0B7Mtvncp18xfa3NjN0x1MnJuTU0" : resFileName;
		resFileName = (fName.equals("sounds_persian_gulf.flac")) ? "0B7Mtvncp18xfQ3RveTlTTTdTcFk" : resFileName;
		resFileName = (fName.equals("sounds_persian_gulf.mp3")) ? "0B7Mtvncp18xfTnVIQkpnNGpZdWc" : resFileName;
		resFileName = (fName.equals("sounds_red_sea.flac")) ? "0B7Mtvncp18xfcHo0Q2xkUnRzN0k" : resFileName;
		resFileName = (fName.equals("sounds_red_sea.mp3")) ? "0B7Mtvncp18xfOFZybHVfa0ktMkU" : resFileName;
		resFileName = (fName.equals("sounds_siam_gulf.flac")) ? "0B7Mtvncp18xfRm1PMDlPdDZtcHc" : resFileName;
		resFileName = (fName.equals("sounds_siam_gulf.mp3")) ? "0B7Mtvncp18xfaEMwTm9JaUJ4Sk0" : resFileName;
		resFileName = (fName.equals("sounds_dubai_breeze.flac")) ? "0B7Mtvncp18xfR2hGclNmZTZWeEU" : resFileName;
		resFileName = (fName.equals("sounds_dubai_breeze.mp3")) ? "0B7Mtvncp18xfaGtPamdBelJQUkk" : resFileName;
		resFileName = (fName.equals("sounds_dubai_morning_park.flac")) ? "0B7Mtvncp18xfYTZtbzJGWXRrdkk" : resFileName;
		resFileName = (fName.equals("sounds_dubai_morning_park.mp3")) ? "0B7Mtvncp18xfRVN1emltRDUxWDA" : resFileName;
		resFileName = (fName.equals("sounds_dubai_storm.flac")) ? "0B7Mtvncp18xfNVdtUE9fOU1nOGs" : resFileName;
		resFileName = (fName.equals("sounds_dubai_storm.mp3")) ? "0B7Mtvncp18xfQlRCcUY4dlhGUDg" : resFileName;
		resFileName = (fName.equals("sounds_dubai_surf.flac")) ? "0B7Mtvncp18xfcXAxbGtDclJOTFk" : resFileName;
		resFileName = (fName.equals("sounds_dubai_surf.mp3")) ? "0B7Mtvncp18xfRG96SFF6MXB5bjA" : resFileName;
		resFileName = (fName.equals("sounds_moscow_forest.flac")) ? "0B7Mtvncp18xfcy1SYi1RXzhWdzg" : resFileName;
		resFileName = (fName.equals("sounds_moscow_forest.mp3")) ? "0B7Mtvncp18xfb0tCenQtS1d5Zlk" : resFileName;
		resFileName = (fName.equals("sounds_chernogolovsky_pond.flac")) ? "0B7Mtvncp18xfYnFKUy1lVHYxVFk" : resFileName;
		resFileName = (fName.equals("sounds_chernogolovsky_pond.mp3")) ? "0B7Mtvncp18xfMEpuUlMxWXNDOHM" : resFileName;
		resFileName = (fName.equals("sounds_may_nightingale.flac")) ? "0B7Mtvncp18xfaFVlOHNuaFBiRlE" : resFileName;
		resFileName = (fName.equals("sounds_may_nightingale.mp3")) ? "0B7Mtvncp18xfTzhlUzYxRFBsVkk" : resFileName;
		resFileName = (fName.equals("sounds_summer_rain.flac")) ? "0B7Mtvncp18xfRk1yLVA0WWFkSHc" : resFileName;
		resFileName = (fName.equals("sounds_summer_rain.mp3")) ? "0B7Mtvncp18xfYUJyR1hjb2J5MzA" : resFileName;
		resFileName = (fName.equals("sounds_june_forest.flac")) ? "0B7Mtvncp18xfNjFrTE1CNzI5cnc" : resFileName;
		resFileName = (fName.equals("sounds_june_forest.mp3")) ? "0B7Mtvncp18xfeVJWd3N6dVBqaGs" : resFileName;
		resFileName = (fName.equals("sounds_konakli_night.flac")) ? "0B7Mtvncp18xfX2g0bWRKQTlUejA" : resFileName;
		resFileName = (fName.equals("sounds_konakli_night.mp3")) ? "0B7Mtvncp18xfWEhJVTBPaFRfbms" : resFileName;
		resFileName = (fName.equals("sounds_konakli_storm.flac")) ? "0B7Mtvncp18xfdF9LMWR6ZHpuMk0" : resFileName;
		resFileName = (fName.equals("sounds_konakli_storm.mp3")) ? "0B7Mtvncp18xfYjlrLUhhQk55M0k" : resFileName;
		resFileName = (fName.equals("sounds_konakli_storm_small.flac")) ? "0B7Mtvncp18xfVENITElUYnhSR28" : resFileName;
		resFileName = (fName.equals("sounds_konakli_storm_small.mp3")) ? "0B7Mtvncp18xfUjRQd0xOUVp2MFE" : resFileName;
		resFileName = (fName.equals("sounds_konakli_surf.flac")) ? "0B7Mtvncp18xfODRBS0tDclB1V2c" : resFileName;
		resFileName = (fName.equals("sounds_konakli_surf.mp3")) ? "0B7Mtvncp18xfR3JLaWsyU3R3eE0" : resFileName;
		resFileName = (fName.equals("sounds_konakli_surf_small.flac")) ? "0B7Mtvncp18xfN0lhallpN29FZUU" : resFileName;
		resFileName = (fName.equals("sounds_konakli_surf_small.mp3")) ? "0B7Mtvncp18xfa01HRUVJNXZsZnM" : resFileName;
		resFileName = (fName.equals("sounds_konakli_surf_stone.flac")) ? "0B7Mtvncp18xfR2lreURfX2xmSmc" : resFileName;
		resFileName = (fName.equals("sounds_konakli_surf_stone.mp3")) ? "0B7Mtvncp18xfb25UNlJ3UTM3QVE" : resFileName;

		return resFileName;
	}

	/**
	 * Logs heap figures in MiB, using integer division, so 1.9 MiB shows as 1. "Used App" is total
	 * minus free, the part of the allocated heap that is in use.
	 */
	static void logMemory() {
		String str = "";
		str += " Max:" + (Runtime.getRuntime().maxMemory() / 1024 / 1024);
		str += " Total:" + (Runtime.getRuntime().totalMemory() / 1024 / 1024);
		str += " Used App:" + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024);
		str += " Free:" + (Runtime.getRuntime().freeMemory() / 1024 / 1024);

		Logger.info(str);
	}

	/**
	 * Keeps the text before the first dot: "a.b.zip" gives "a", a name with no dot is returned
	 * whole, and ".zip" gives "".
	 */
	static String stripExtension(String str) {
		return str.split("\\.")[0];
	}

	/**
	 * Drops everything up to and including the first underscore, turns the other underscores into
	 * spaces and upper-cases the first letter. For example "deck_fantasy_animals" becomes "Fantasy
	 * animals". With no underscore, indexOf gives -1, so the whole name is kept. The remaining
	 * text must not be empty, or substring(0, 1) throws.
	 */
	static String capitalizeName(String name) {
		String nameCap = name
				.substring(name.indexOf("_") + 1)
				.replace("_", " ");

		String nameCapitalize = 
				nameCap.substring(0, 1).toUpperCase(Locale.ENGLISH) + nameCap.substring(1);
		Logger.debug("nameCapitalize: " + nameCapitalize);
		return nameCapitalize;
	}

	/**
	 * Inverse of capitalizeName for decks: "Fantasy Animals" gives "deck_fantasy_animals". No
	 * extension is added.
	 */
	static String toDeckFileName(String str) {
		String nameDeck = "deck_" + str.replace(" ", "_").toLowerCase(Locale.ENGLISH);
		Logger.debug("nameDeck: " + nameDeck);
		return nameDeck;
	}

	/**
	 * Same as toDeckFileName with the "sounds_" prefix: "Red Sea" gives "sounds_red_sea".
	 */
	static String toSoundFileName(String str) {
		String nameBackSound = "sounds_" + str.replace(" ", "_").toLowerCase(Locale.ENGLISH);
		Logger.debug("nameBackSound: " + nameBackSound);
		return nameBackSound;
	}

	/**
	 * A display name is turned into a deck file name first. "deck_japanise" is allowed only by
	 * exact equality, so a name with an extension does not match it. Seasonal decks match by
	 * prefix only during their month.
	 */
	static boolean isAllowedDeck(String deckname) {
		boolean result = false;
		Logger.debug("nameDeck: " + deckname);
		if (!deckname.startsWith("deck")) {
			deckname = ListItem.toDeckFileName(deckname);
		}
		if (deckname.equals("deck_japanise") || ListItem.matchesAnySeasonDeck(deckname)) {
			result = true;
		}
		return result;
	}

	/**
	 * True only when `deckname` starts with `deckString` and the current month, counted 1–12,
	 * equals `monthInt`. For example, in March Calendar.MONTH is 2, so only a prefix paired with 3
	 * can match.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	static boolean matchesPrefixAndMonth(String deckname, String deckString, int monthInt) {
		// Calendar months are zero-based
		int newMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		boolean result = deckname.startsWith(deckString) && newMonth == monthInt;
		return result;
	}

	/**
	 * Each seasonal sound is paired with one month from 1 to 10; in months 11 and 12 no sound
	 * matches here. The first prefix that matches decides the answer, which matters when one
	 * prefix begins another.
	 */
	static boolean matchesAnySeasonSound(String deckname) {
		boolean result = false;
		Logger.debug("nameBackSound: " + deckname);

		if (!deckname.startsWith("sounds")) {
			deckname = ListItem.toSoundFileName(deckname);
		}
		if (matchesPrefixAndMonth(deckname, "sounds_indian_ocean", 1)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_summer_rain", 2)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_moscow_forest", 3)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_dubai_surf", 4)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_dubai_storm", 5)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_dubai_morning_park", 6)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_dubai_breeze", 7)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_chernogolovsky_pond", 8)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_caribbean_sea", 9)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "sounds_konakli_storm_small", 10)) {
			result = true;
		}
		return result;
	}

	/**
	 * Seasonal decks cover months 12 and 1–10, one deck each; in month 11 none matches.
	 */
	static boolean matchesAnySeasonDeck(String deckname) {
		boolean result = false;
		Logger.debug("nameDeck: " + deckname);

		if (!deckname.startsWith("deck")) {
			deckname = ListItem.toDeckFileName(deckname);
		}
		if (matchesPrefixAndMonth(deckname, "deck_seasons", 12)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_new_year", 1)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_shakespeare", 2)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_baronesse", 3)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_rococo", 4)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_casino", 5)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_romanov_dynasty", 6)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_glorious_america", 7)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_kaiser", 8)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_bavaria", 9)) {
			result = true;
		} else if (matchesPrefixAndMonth(deckname, "deck_theatre", 10)) {
			result = true;
		}
		return result;
	}

	/**
	 * "sounds_siam_gulf" is allowed in every month, by prefix, so both its .flac and .mp3 names
	 * pass. The other sounds pass only in their month, through matchesAnySeasonSound.
	 */
	static boolean isAllowedSound(String deckname) {
		boolean result = false;
		Logger.debug("nameBackSound: " + deckname);

		if (!deckname.startsWith("sounds")) {
			deckname = ListItem.toSoundFileName(deckname);
		}
		if (deckname.startsWith("sounds_siam_gulf") || ListItem.matchesAnySeasonSound(deckname)) {
			result = true;
		}
		return result;
	}

	/**
	 * Exact names only, with no "deck_" prefix or extension.
	 */
	static boolean isSmallDeckName(String deckname) {
		boolean result = false;
		if (deckname.equals("satin_small") ||
				deckname.equals("standart_small") ||
				deckname.equals("mau-mau")) {
			result = true;
		}
		return result;
	}

	/**
	 * Accepts 1 to 10 inclusive.
	 */
	static boolean isValidRank(int val) {
		boolean result = false;
		if (val > 0 && val < 11) {
			result = true;
		}
		return result;
	}

	/**
	 * Parses from two characters after the first "m" to the end, for example "item_7" gives 7.
	 * With no "m", indexOf gives -1 and parsing starts at index 1. Any parse or index failure
	 * gives 0.
	 */
	static int parseTrailingNumber(String path2) {
		// number starts two characters after the first "m"
		int lastNumber=0;
		try {
			int m = path2.indexOf("m");
			lastNumber = Integer.valueOf(path2.substring(m+1+1));
		} catch (Exception e) {

		}
		return lastNumber;
	}

	/**
	 * Parses the text between index 5 and the next underscore after index 6. For example, in
	 * "card_12_x" the underscore is at 7, so "12" gives 12. With no such underscore, or with text
	 * that is not a number, the result is 0.
	 */
	static int parseNumberAfterPrefix(String path2) {
		int number_from_name=0;
		try {
			number_from_name = Integer.valueOf(path2.substring(5, path2.indexOf("_", 5+1)));
		} catch (Exception e) {

		}
		return number_from_name;
	}

	/**
	 * Compares the serial from getDeviceSerial with one fixed serial.
	 */
	public static boolean isLicensedDevice() {
		Logger.trace();
		return getDeviceSerial().equals("4100790733883000");
	}

	/**
	 * Any exception, such as the SecurityException that Build.getSerial() throws without
	 * phone-state permission, is replaced by a fixed fallback string.
	 */
	@SuppressLint("NewApi")
	public static String getDeviceSerial() {
		// android.os.Build.getSerial() in Android 8.0
		Logger.trace();
		String serial = null;

		try {
			if (Build.VERSION.SDK_INT < 26) {
				serial = Build.SERIAL;
			} else {
				serial = Build.getSerial();
			}
		}
		catch (Exception e) {
			serial = "0000000000000";
		}
		return serial;


	}

	/**
	 * A 200×100 bitmap with a view height of 50 gives the ratio 100/50 = 2 and a width of 200/2 =
	 * 100, so the result is 100×50. Any failure returns `dw` unchanged. That covers a drawable
	 * that is not a BitmapDrawable, a null drawable, and a view of height 0, where the width
	 * becomes 0 and createScaledBitmap throws. The filter flag is false, so pixels are not
	 * smoothed.
	 */
	public static Drawable scaleDrawableToView(Context context, ImageView oneimg_view, Drawable	dw){
		// Scale the drawable to the view's height, keeping its aspect ratio

		try {
			Bitmap	bitmap = ((BitmapDrawable)dw).getBitmap();
			int height_orig = bitmap.getHeight();
			int width_orig = bitmap.getWidth();
			int mHeight = oneimg_view.getHeight();
			// The float cast keeps the ratio from being truncated by integer division.
			int mWidth = Double.valueOf(width_orig / ((float)height_orig / mHeight)).intValue();
			// w * h
			Bitmap	newbitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false);
			dw =	new	BitmapDrawable(context.getResources(), newbitmap);
		} catch (Exception e) {
		}
		return dw;

	}


	/**
	 * Same point as getScreenLocation, but the location is queried twice.
	 */
	static Point getScreenPoint(ImageView view) {
		int x = getScreenX(view);
		int y = getScreenY(view);
		return new Point(x, y);
	}

	static Point getScreenLocation(View view) {
		int[] onScreen = new int[2];
		view.getLocationOnScreen(onScreen);
		return new Point(onScreen[0], onScreen[1]);
	}

	static int getScreenX(ImageView view) {
		int[] onScreen = new int[2];
		view.getLocationOnScreen(onScreen);
		return onScreen[0];
	}

	static int getScreenY(ImageView view) {
		int[] onScreen = new int[2];
		view.getLocationOnScreen(onScreen);
		return onScreen[1];
	}




	/**
	 * Screen position of the child with id `lastid`; the card must exist, or getScreenLocation
	 * gets null.
	 */
	static Point getCardLocation(RelativeLayout container, int lastid) {
		ImageView lastcard_View = findCardView(container, lastid);
		return getScreenLocation(lastcard_View);
	}

	/**
	 * King ids lie from 1301 to 1399, both exclusive bounds of the test.
	 */
	static boolean isKing(int j) {
		if (j > 1300 && j < 1400) {
			return true;
		}
		return false;
	}

	/**
	 * Ace ids lie from 1401 to 1499.
	 */
	static boolean isAce(int j) {
		if (j > 1400 && j < 1500) {
			return true;
		}
		return false;
	}

	/**
	 * Throws if the id is not found or the view's drawable is not a LevelListDrawable;
	 * getCardStateCode relies on that to return 0.
	 */
	static int getCardLevel(RelativeLayout container, int id) {
		ImageView id_img = findCardView(container, id);
		LevelListDrawable image_src = (LevelListDrawable) id_img.getDrawable();
		return image_src.getLevel();
	}

	static int getCardStateCode(RelativeLayout container, int id) {
		// 1 if the card's level is not 2, 0 otherwise or on failure
		try {
			int old_level = getCardLevel(container, id);
			if (old_level != 2) {
				return 1;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	// the 52 cards are the last children of the container
	static ImageView getCardByIndex(RelativeLayout container, int index) {
		// Index runs from 1 to 52. With 60 children, index 1 maps to child 8 and index 52 to child
		// 59, the last one.
		int k = container.getChildCount() - 52 + index - 1;
		return  (ImageView) container.getChildAt(k);
	}

	/**
	 * Returns null when no descendant has the id; a cast failure is logged and also gives null.
	 */
	static ImageView findCardView(RelativeLayout container, int kl) {
		ImageView kl_ = null;
		try {
			int id = kl;
			kl_ = (ImageView) container.findViewById(id);
		} catch (Exception e) {
			Logger.error("id: " + kl + ", Exception:" + e.toString());
		}
		return kl_;
	}

	/**
	 * Walks the cards in child order and keeps those near `lastcard_`, at or below it in the same
	 * column. Only the ids after the card with `lastid` are added, so `lastid` itself is not in
	 * the list. The result is null rather than empty when nothing follows or `lastid` is not among
	 * the near cards. The list holds boxed Integer ids.
	 */
	static List collectMatchingCardIds(RelativeLayout container, int lastid, ImageView lastcard_
	) {
		List result = null;
		result = new ArrayList();
		boolean id_found = false;
		for (int k = 1; k <= 52; ++k) {
			ImageView card = getCardByIndex(container, k);
			int kl = card.getId();
			if (isViewNear(card, lastcard_, true)) {
				if (id_found) {
					result.add(kl);
				}
				if (lastid == kl) {
					id_found = true;
				}
			}
		}

		if (result.isEmpty()) {
			result = null;
		}
		return result;
	}

	/**
	 * x must differ by at most 4 px either way, and the checked view may sit at most 4 px above
	 * the bound. With `geq_close2` it may lie any distance below; without it, at most 4 px below.
	 * For example, with the bound at (100,200) and the view at (102,260), they are near only when
	 * `geq_close2` is true.
	 */
	static boolean isViewNear(ImageView view2check, ImageView upper_bound_view, boolean geq_close2) {
		Point view2check_location = getScreenLocation(view2check);
		Point upper_bound_loc = getScreenLocation(upper_bound_view);
		return upper_bound_loc.x - view2check_location.x < 5 &&
				view2check_location.x - upper_bound_loc.x < 5 &&
				upper_bound_loc.y - view2check_location.y < 5 &&
				(geq_close2 ? true : view2check_location.y - upper_bound_loc.y < 5);
	}

	static int resolveCardId(RelativeLayout container, ImageView down_to_view, ImageView onscreen_view, ImageView down_view, int close2) {
		// Priority is a right-adjacent onscreen_view, then the foundation slot under down_view,
		// then its column slot, else down_to_view's own id.
		int id2_reset = down_to_view.getId();
		// Foundation slot ids are 110 plus 1–4 and column slot ids are 120 plus 1–7, so a found
		// index converts straight back to a view id.
		if (isAdjacentRight(onscreen_view, down_view, close2)) {
			id2_reset = onscreen_view.getId();
		} else {
			int foundation_id = findFoundationIndexFor(container, down_view);
			if (foundation_id > 0) {
				id2_reset = getFoundationSlot(container, foundation_id).getId();
			} else {
				int stack_id = findColumnIndexFor(container, down_view);
				if (stack_id > 0) {
					id2_reset = getColumnSlot(container, stack_id).getId();
				}
			}
		}
		return id2_reset;
	}

	/**
	 * Foundation `i` from 1 to 4 is the view with id 111–114.
	 */
	static ImageView getFoundationSlot(RelativeLayout container, int i) {
		Logger.debug("i: " + i);
		return (ImageView) container.findViewById(i + /* offset */110);
	}


	/**
	 * Needs an exact pixel match on both axes, unlike the 4 px tolerance of isViewNear; returns 0
	 * when no foundation matches.
	 */
	static int findFoundationIndexAt(RelativeLayout container, Point card_location3) {
		for (int i = 1; i <= 4; ++i) {
			ImageView found_layout = getFoundationSlot(container, i);
			boolean stack_ok = card_location3.x == getScreenX(found_layout) && card_location3.y == getScreenY(found_layout);
			if (stack_ok) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Scans from the last child down, so it returns the card drawn on top among those at or below
	 * the slot in its column, or null.
	 */
	static ImageView findCardOver(RelativeLayout container, ImageView slot) {
		for (int k = 52; k > 0; --k) {
			ImageView last_card = getCardByIndex(container, k);
			if (isViewNear(last_card, slot, true)) {
				return last_card;
			}
		}
		// NOT found
		return null;
	}

	/**
	 * Uses the tight test, so the card must lie within 4 px of the foundation on both axes;
	 * returns 0 for none.
	 */
	static int findFoundationIndexFor(RelativeLayout container, ImageView last_card_over2) {
		for (int i = 1; i <= 4; ++i) {
			ImageView to_layout2 = getFoundationSlot(container, i);
			if (isViewNear(last_card_over2, to_layout2, false)) {
				return i;
			}
		}
		return 0;
	}

	static int findFoundationIndexForCard(RelativeLayout container, RelativeLayout fdsv
			, ImageView last_card_over2) {
		// map the card id to the id of the matching view in the second layout
		int last_card2_id = last_card_over2.getId();
		// Ids below 300 gain 1200 and others lose 100: 205 gives 1405, and 1405 gives 1305. The
		// mapped card must exist in `fdsv` for the position check to run.
		last_card2_id = (last_card2_id < 300)
				? last_card2_id + 1200
				: (last_card2_id - 100);
		ImageView after_card_below = findCardView(fdsv, last_card2_id);
		return findFoundationIndexFor(container, after_card_below);
	}

	/**
	 * True when every card within 4 px of the location on both axes has id `card_id_to_drop`, or
	 * when no card is there. It stops with false at the first nearby card with a different id.
	 */
	static boolean isOnlyCardWithId(RelativeLayout container, ImageView card_location_view, int card_id_to_drop) {
		boolean fst = true;
		for (int k = 1; k <= 52; ++k) {
			ImageView card_view = getCardByIndex(container, k);
			fst = !isViewNear(card_view, card_location_view, false);
			if (!fst) {
				int top_card_id = card_view.getId();
				if (card_id_to_drop != top_card_id) {
					break;
				}
				fst = true;
			}
		}
		return fst;
	}

	/**
	 * Slots come from `container` and cards from `fdsv`. Returns the first foundation, 1–4, with
	 * no card within 4 px, or 0 when all four are occupied.
	 */
	static int findEmptyFoundation(RelativeLayout container, RelativeLayout fdsv) {
		int empty = 0;

		for (int i = 1; i <= 4; ++i) {
			ImageView foundation = getFoundationSlot(container, i);
			empty = 0;
			check_not_empty:
			for (int k = 1; k <= 52; ++k) {
				ImageView card = getCardByIndex(fdsv, k);
				if (isViewNear(card, foundation, false)) {
					empty = 1;
					break check_not_empty;
				}
			}
			if (empty == 0) {
				return i;
			}
		}
		return 0;
	}

	static ImageView getColumnSlot(RelativeLayout container, int column) {
		Logger.debug("i: " + column);
		// Column slots 1 to 7 have ids 121 to 127.
		return (ImageView) container
				.findViewById(/*offset*/ 120 + column);
	}

	/**
	 * Cards at or below the slot block it only if their state code is 1, meaning their level is
	 * not 2. Cards at level 2, or whose level cannot be read, leave the slot free.
	 */
	static boolean isColumnSlotFree(RelativeLayout container, RelativeLayout fdsv, int column) {
		boolean free = true;

		ImageView slot = getColumnSlot(container, column);
		check_not_empty:
		for (int k = 1; k <= 52; ++k) {
			ImageView card = getCardByIndex(fdsv, k);
			int kl = card.getId();
			if (isViewNear(card, slot, true)) {
				int old_level = getCardStateCode(fdsv, kl);
				if (old_level > 0) {
					free = false;
					break check_not_empty;
				}
			}
		}
		return free;
	}

	/**
	 * Uses the tight test, so a card lower down the column does not occupy the slot by itself.
	 */
	static int findEmptyColumnSlot(RelativeLayout container, RelativeLayout fdsv) {
		int empty = 0;

		for (int column = 1; column <= 7; ++column) {
			ImageView slot = getColumnSlot(container, column);
			empty = 0;
			check_not_empty:
			for (int k = 1; k <= 52; ++k) {
				ImageView card = getCardByIndex(fdsv, k);
				if (isViewNear(card, slot, false)) {
					empty = 1;
					break check_not_empty;
				}
			}
			// Returns the first of the 7 column slots with no card within 4 px, or 0.
			if (empty == 0) {
				return column;
			}
		}
		return 0;
	}

	static int findColumnIndexFor(RelativeLayout container, ImageView last_card_over2) {
		for (int i = 1; i <= 7; ++i) {
			ImageView to_layout2 = getColumnSlot(container, i);
			// Cards at or below a column slot in the same column count, since geq_close2 is true.
			if (isViewNear(last_card_over2, to_layout2, true)) {
				return i;
			}
		}
		return 0;
	}



	/**
	 * Scans from the topmost child down. Returns the card near the column slot that follows
	 * id2_reset in this order. If id2_reset is not near the slot, it returns the topmost card near
	 * the slot instead. It returns 0 when nothing follows or nothing is near.
	 */
	static int findCardToMove(RelativeLayout container, RelativeLayout fdsv
			, int column, int id2_reset) {
		// The first loop scans from the top child down to find `id2_reset` among the cards in this
		// column, then stops at the next such card.
		ImageView slot = getColumnSlot(container, column);
		int k, after_card_below_id = 0;
		boolean fst = false;
		check_not_empty:
		for (k = 52; k > 0; --k) {
			ImageView card = getCardByIndex(fdsv, k);
			after_card_below_id = card.getId();
			if (isViewNear(card, slot, true)) {
				if (fst) {
					break check_not_empty;
				}
				if (id2_reset == after_card_below_id) {
					fst = true;
				}
			}
		}
		// no card follows in the slot
		if (k == 0) {
			// The loop ran to the end without breaking, so the variable holds the bottom child's
			// id rather than a follower; it is cleared to 0.
			after_card_below_id = 0;
		}
		// When `id2_reset` was never seen, the topmost card in the column is returned instead.
		// With no card in the column at all, the result stays 0.
		if (!fst) {
			for (k = 52; k > 0; --k) {
				ImageView card = getCardByIndex(fdsv, k);
				int after_card_below2_id = card.getId();
				if (isViewNear(card, slot, true)) {
					return after_card_below2_id;
				}
			}
		}
		return after_card_below_id;
	}

	/**
	 * True when `last_launch_card2` shares card's y exactly and its x lies from card.x up to, but
	 * not including, card.x + close2. For example, with close2 = 30 and card.x = 100, x must be
	 * 100–129. A null view is caught and gives false.
	 */
	static boolean isAdjacentLeft(ImageView card, ImageView last_launch_card2, int close2) {
		try {
			int iX2 = 0;
			int[] left_in = new int[2], top_in = new int[2];
			last_launch_card2.getLocationOnScreen(left_in);
			card.getLocationOnScreen(top_in);
			return left_in[iX2] >= top_in[iX2] && left_in[iX2] < top_in[iX2] + close2 && left_in[iX2 + 1] == top_in[iX2 + 1];
		} catch (Exception e) {
			Logger.error("Exception: " + e.toString());
			return false;
		}
	}


	static boolean isAdjacentRight(ImageView card, ImageView up_card, int close2) {
		// up_card could be at card or to its left
		try {
			int iX2 = 0;
			int[] left_up = new int[2], top_down = new int[2];
			up_card.getLocationOnScreen(left_up);
			card.getLocationOnScreen(top_down);
			// With close2 = 30 and card.x = 100, up_card's x must be 71–100 on exactly the same y.
			return left_up[iX2] <= top_down[iX2] && left_up[iX2] > top_down[iX2] - close2 && left_up[iX2 + 1] == top_down[iX2 + 1];
		} catch (Exception e) {
			Logger.error("Exception: " + e.toString());
			return false;
		}
	}

	/**
	 * Scans from the top child down and returns the first card at over2's position or up to close2
	 * - 1 px to its left on the same row. over2 itself also qualifies. When nothing qualifies,
	 * over2 is returned.
	 */
	static ImageView findLeftNeighbor(RelativeLayout container, ImageView over2, int close2) {
		ImageView over3 = over2;
		for (int k = 52; k > 0; --k) {
			ImageView card = getCardByIndex(container, k);
			if (isAdjacentRight(over3, card, close2)) {
				over3 = card;
				break;
			}
		}
		return over3;
	}

	/**
	 * Like findLeftNeighbor, but looks at over2's position or up to close2 - 1 px to its right.
	 * When nothing qualifies, over2 is returned.
	 */
	static ImageView findRightNeighbor(RelativeLayout container, ImageView over2, int close2) {
		ImageView over3 = over2;
		for (int k = 52; k > 0; --k) {
			ImageView card = getCardByIndex(container, k);
			if (isAdjacentLeft(over2, card, close2)) {
				over3 = card;
				break;
			}
		}
		return over3;
	}

	// Check if all foundations full

	static boolean allFoundationsFull(RelativeLayout container, RelativeLayout fdsv) {
		// Each of the four foundations needs exactly 13 cards within 4 px; the check stops at the
		// first foundation that does not have them.
		boolean complete = true;
		for (int i = 1; i <= 4; ++i) {
			ImageView to_layout2 = getFoundationSlot(container, i);
			int cards_added = 0;
			for (int k = 1; k <= 52; ++k) {
				ImageView card = getCardByIndex(fdsv, k);
				if (isViewNear(card, to_layout2, false)) {
					cards_added++;
				}
			}
			if (cards_added != 13) {
				complete = false;
				break;
			}
		}
		return complete;
	}

	/**
	 * Returns 1 when the first point is more than `dif_delta` px to the right of the second, 2
	 * when more than that to the left, and 0 otherwise. For example, with a delta of 10, dif 15
	 * gives 1, -15 gives 2 and 10 gives 0.
	 */
	static int comparePointX(Point card_location3, Point card_location2, int dif_delta) {
		int dif = card_location3.x - card_location2.x;
		return (dif > dif_delta) ? 1 : (dif < -dif_delta) ? 2 : 0;
	}

}
