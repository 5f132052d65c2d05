/*
 * Dispatches a tap in the settings list by position. Every tap first plays the click sound, then
 * toggles sound, opens the background sound, radio, deck filter or background picker, shows the
 * speed bar, or asks to clear statistics. The sound, radio and background pickers pause the
 * activity and cannot be cancelled, so their own listeners decide how the activity carries on.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.applog.util.debug.log.Logger;

final class SettingsOptionListener implements DialogInterface.OnClickListener {
	private SettingsDialogHolder holder;

	SettingsOptionListener(SettingsDialogHolder settingsHolder) {
		this.holder = settingsHolder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.holder.activity.soundPlayer.playSound("click", 1.0F, 1.0F);
		switch (which) {
			case 0:
				SoundPlayer soundManager = this.holder.activity.soundPlayer;
				Logger.trace();
				// Any positive value turns sound off and zero or less turns it on, so after a
				// toggle the stored soundIs value is 0 or 1.
				if (soundManager.soundEnabled > 0) {
					soundManager.soundEnabled = 0;
				} else {
					soundManager.soundEnabled = 1;
				}
				soundManager.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
				        .edit().putInt("soundIs", soundManager.soundEnabled).apply();
				Logger.info("isSound=" + soundManager.soundEnabled);
				this.holder.activity.resume();
				return;
			case 1:
				BackSoundManager backSoundManager = this.holder.activity.backSoundManager;
				Logger.info("selectBackSound()");
				// The activity is paused before the picker shows; since the dialog cannot be
				// cancelled, it closes only through Continue or an item tap.
				backSoundManager.activity.pause();
				BackSoundAdapter soundAdapter = new BackSoundAdapter(backSoundManager.activity, backSoundManager.sounds);
				new AlertDialog.Builder(backSoundManager.activity).setIcon(R.drawable.ic_tray_collapse)
				        .setTitle(R.string.background_sound)
				        .setPositiveButton(backSoundManager.activity.getString(R.string.continue_),
				                new BackSoundDialogCloseListener(backSoundManager))
				        .setAdapter(soundAdapter, new BackSoundSelectListener(backSoundManager))
				        .setCancelable(false).show();
				return;
			case 2:
				RadioStationPlayer radioManager = this.holder.activity.radioManager;
				Logger.trace();
				// Paused as for the sound picker; the adapter lists thumbNames, and closing goes
				// through RadioDialogCloseListener or RadioSelectListener.
				radioManager.activity.pause();
				RadioAdapter stationAdapter = new RadioAdapter(radioManager.activity, radioManager.thumbNames);
				new AlertDialog.Builder(radioManager.activity).setIcon(R.drawable.ic_tray_collapse)
				        .setTitle(R.string.background_radio)
				        .setPositiveButton(radioManager.activity.getString(R.string.continue_),
				                new RadioDialogCloseListener(radioManager))
				        .setAdapter(stationAdapter, new RadioSelectListener(radioManager))
				        .setCancelable(false).show();
				return;
			case 3:
				DeckRenderer deckManager = this.holder.activity.deckRenderer;
				Logger.trace();
				// The stored deck_type is passed to showFilterDialog, or 0 when none is saved.
				deckManager.showFilterDialog(deckManager.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
				        .getInt("deck_type", 0));
				return;
			case 4:
				this.holder.activity.backgroundManager.selectBackground();
				return;
			case 5:
				MainActivity main = this.holder.activity;
				Logger.trace();
				main.speedBar.setVisibility(View.VISIBLE);
				// The bar shows the margin inverted: a margin of 10 gives progress 40, and a
				// margin of 0 gives 50.
				main.speedBar.setProgress(50 - main.marginManager.margin);
				return;
			case 6:
				// A new holder is made for each request. OK leads to
				// StatisticsClearConfirmListener, which deletes the statistics, and No leads to
				// StatisticsClearCancelListener, which only resumes.
				StatisticsClearHolder clearHolder = new StatisticsClearHolder(this.holder.activity);
				Logger.trace();
				new AlertDialog.Builder(clearHolder.activity).setTitle(R.string.confirm)
				        .setMessage(clearHolder.activity.getString(R.string.confiirm_clear_statistic1) + "\n"
				                + clearHolder.activity.getString(R.string.confiirm_clear_statistic2) + "\n"
				                + clearHolder.activity.getString(R.string.confiirm_clear_statistic3))
				        .setPositiveButton(clearHolder.activity.getString(R.string.ok),
				                new StatisticsClearConfirmListener(clearHolder))
				        .setNegativeButton(clearHolder.activity.getString(R.string.no),
				                new StatisticsClearCancelListener(clearHolder))
				        .setCancelable(false).show();
				return;
			default:
				return;
		}
	}
}
