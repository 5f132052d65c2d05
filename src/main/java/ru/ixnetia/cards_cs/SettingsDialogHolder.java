/*
 * Holds the MainActivity reference that the settings dialog listeners reach through.
 */
package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class SettingsDialogHolder {

	MainActivity activity;

	SettingsDialogHolder(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
