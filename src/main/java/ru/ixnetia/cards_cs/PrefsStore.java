/*
 * Reads and writes the app's private "app_settings" SharedPreferences through one reader and one
 * shared editor. Lists are read back from strings shaped like a list's toString and split on
 * commas into string elements. The rating flag is stored as a plain int.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.SharedPreferences;

import com.applog.util.debug.log.Logger;

import java.util.Arrays;
import java.util.LinkedList;

public final class PrefsStore {
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	LinkedList savedItems;

    PrefsStore(MainActivity a_) {
        Logger.trace();
        activity = a_;
        preferences = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
        recentItems = new LinkedList<>();
        savedItems = new LinkedList<>();
    }

    final LinkedList loadList(String key) {
        Logger.trace();
        LinkedList data = new LinkedList();
        try {
            if (preferences.contains(key)) {
                String djs = preferences.getString(key, null);
                // Strings of five characters or fewer give the empty list. Example: "[1, 2, 3]"
                // becomes "1, 2, 3" once the brackets turn to spaces and the string is trimmed. It
                // then splits into "1", " 2" and " 3", with the later elements keeping their
                // leading space.
                if (djs.length() > 5) {
                    // The result is copied into a LinkedList so the caller can add and remove
                    // elements, which the fixed-size Arrays.asList view does not allow.
                    data = new LinkedList(Arrays.asList(djs.replace('[', ' ').replace(']', ' ').trim().split(",")));
                }
            }
        } catch (Exception exception) {
            // A value of another type stored under the key makes getString fail; the list is then
            // returned empty.
            Logger.error("Exception: "+exception.toString());
        }
        return data;
    }
    /**
     * Parses the same way as loadList, but yields null instead of an empty list when the key is
     * absent, the value is short or reading fails.
     */
    final LinkedList loadListOrNull(String key) {
        Logger.trace();
        LinkedList data = null;
        try {
            if (preferences.contains(key)) {
                String djs = preferences.getString(key, null);
                if (djs.length() > 5) {
                    data = new LinkedList(Arrays.asList(djs.replace('[', ' ').replace(']', ' ').trim().split(",")));
                }
            }
            return data;
        } catch (Exception exception) {
            Logger.debug("getRasklad errror: " + exception.toString());
            return null;
        }
    }
	final void markRated(){
		Logger.trace();
		// apply writes in the background; getRate returns 1 after this call and 0 before any call.
		editor.putInt("rate", 1).apply();
	}
	final int getRate(){
		Logger.trace();
		return preferences.getInt("rate", 0);
	}
    MainActivity activity;
    LinkedList recentItems;

}
