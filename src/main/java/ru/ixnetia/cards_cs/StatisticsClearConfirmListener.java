/*
 * Runs after the clear-statistics confirmation: deletes every row of list_games, passes zeros to
 * statistics.showStats, and shows a statistics_cleared dialog whose Continue restarts the activity
 * through StatisticsClearedListener.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.applog.util.debug.log.Logger;

final class StatisticsClearConfirmListener implements DialogInterface.OnClickListener {
	private StatisticsClearHolder holder;

	StatisticsClearConfirmListener(StatisticsClearHolder resetHolder) {
		this.holder = resetHolder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameDatabaseHelper dbHelper = this.holder.activity.dbHelper;
		Logger.trace();
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		// A null where clause deletes all rows, and the database is closed before any dialog is
		// shown.
		sqlDB.delete("list_games", null, null);
		sqlDB.close();
		StatisticsClearHolder resetHolder = this.holder;
		Logger.info("alertClearStatisticsRes()");
		View dialogView = resetHolder.activity.getLayoutInflater().inflate(R.layout.dialog_stat, null);
		resetHolder.activity.statistics.showStats(0, 0, 0, 0, 0);
		new AlertDialog.Builder(resetHolder.activity).setTitle(R.string.statistics_cleared).setView(dialogView)
		        .setPositiveButton(resetHolder.activity.getString(R.string.continue_), new StatisticsClearedListener(resetHolder))
		        .setCancelable(false).show();
	}
}
