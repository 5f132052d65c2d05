/*
 * Resumes the activity when No is pressed in the clear-statistics confirmation, leaving every
 * stored game untouched.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class StatisticsClearCancelListener implements DialogInterface.OnClickListener {
	private StatisticsClearHolder holder;

	StatisticsClearCancelListener(StatisticsClearHolder resetHolder) {
		this.holder = resetHolder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.holder.activity.resume();
	}
}
