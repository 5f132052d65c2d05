/*
 * Restarts the activity when Continue is pressed in the statistics-cleared dialog, instead of
 * resuming it as the other close listeners do.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class StatisticsClearedListener implements DialogInterface.OnClickListener {
	private StatisticsClearHolder holder;

	StatisticsClearedListener(StatisticsClearHolder resetHolder) {
		this.holder = resetHolder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.holder.activity.restart();
	}
}
