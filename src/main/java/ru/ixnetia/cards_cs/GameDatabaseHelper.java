/*
 * Stores finished games as rows of an SQLite table list_games and answers statistics over them:
 * game and win counts, average and best itog, and the best itog in each calendar period.
 * insertGame writes victory, time and itog with a timestamp from GameTimer.formatDateTime.
 * getRecordMessage compares a new itog with the all-time, year, month, week and today maxima,
 * queues a matching sound on the activity's soundPlayer and returns a localized record message.
 * Each query opens its own database handle and closes it afterwards, so no connection is kept
 * between calls.
 */
package ru.ixnetia.cards_cs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.applog.util.debug.log.Logger;

public final class GameDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
    /**
     * Supplies the strings and the soundPlayer used by getRecordMessage; set once in the
     * constructor.
     */
    private MainActivity activity;

    final String getRecordMessage(int itog) {
        Logger.log("getRecord() itog=" + itog);
        String message = "";
        Logger.trace();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT MAX(itog) FROM list_games", null);
        cursor.moveToFirst();
        int maxAll = cursor.getInt(0);
        Logger.log("getMaxAll() res=" + maxAll);
        cursor.close();
        database.close();
        int maxYear = getMaxForPeriod(3);
        int maxMonth = getMaxForPeriod(2);
        int maxWeek = getMaxForPeriod(1);
        int maxToday = getMaxForPeriod(0);
        // Tiers are tried from widest to narrowest, and each requires itog above that period's
        // maximum and that maximum strictly above the next narrower one. For example, with maxAll
        // 80, maxYear 80, maxMonth 60 and itog 85, the all-time test fails on 80 > 80, and the
        // year test succeeds, so the year message and luck4 are chosen.
        if ((itog > maxAll) && (maxAll > maxYear)) {
            message = activity.getString(R.string.all_time);
            activity.soundPlayer.loadSound(R.raw.luck5);
        } else if ((itog > maxYear) && (maxYear > maxMonth)) {
            message = this.activity.getString(R.string.year);
            this.activity.soundPlayer.loadSound(R.raw.luck4);
        } else if ((itog > maxMonth) && (maxMonth > maxWeek)) {
            message = this.activity.getString(R.string.month);
            this.activity.soundPlayer.loadSound(R.raw.luck3);
        } else if ((itog > maxWeek) && (maxWeek > maxToday)) {
            message = this.activity.getString(R.string.week);
            this.activity.soundPlayer.loadSound(R.raw.luck2);
        } else if ((itog > maxToday) && (maxToday > 0)) {
            message = this.activity.getString(R.string.today);
            this.activity.soundPlayer.loadSound(R.raw.luck1);
        } else {
            // No tier matched, so the message stays empty and only the base sound is queued.
            this.activity.soundPlayer.loadSound(R.raw.luck0);
        }
        // When today has no positive maximum, the first-victory text replaces whatever tier text
        // was chosen above.
        if ((itog > maxToday) && (maxToday <= 0)) {
            message = this.activity.getString(R.string.first_victory_today);
        } else if (message != "") {
            message = this.activity.getString(R.string.best_results) + " " + message;
        }
        return message;
    }

    // Period: 0 - today, 1 - week, 2 - month, 3 - year; selected by the length of the date prefix
    private int getMaxForPeriod(int period) {
        Logger.log("getMaxPeriod() period=" + period);
        // The period picks how many leading characters of the current formatted timestamp to keep:
        // 10 for today, 9 for week, 8 for month, 5 for year.
        String now = GameTimer.formatDateTime(System.currentTimeMillis());
        String datePrefix = now.substring(0, 10);
        switch (period) {
            case 1:
                datePrefix = now.substring(0, 9);
                break;
            case 2:
                datePrefix = now.substring(0, 8);
                break;
            case 3:
                datePrefix = now.substring(0, 5);
                break;
            default:
                break;
        }
        // LIKE with a trailing % counts every stored date that starts with the same prefix.
        String query = "SELECT max(itog) FROM list_games WHERE date LIKE '" + datePrefix + "%'";
        int max = 0;
        // On any failure max stays 0, which getRecordMessage reads as no result in that period.
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            max = cursor.getInt(0);
            Logger.log("getMaxPeriod() res=" + max);
            cursor.close();
            database.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return max;
    }

    public final int getAverageItog() {
        Logger.trace();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT AVG(itog) FROM list_games", null);
        cursor.moveToFirst();
        // AVG is read with getInt, so the average is returned as an int.
        int i = cursor.getInt(0);
        Logger.log("getAvg() res=" + i);
        cursor.close();
        database.close();

        return i;
    }

    public final int getBestScore() {
        Logger.trace();
        SQLiteDatabase database = getReadableDatabase();
        // The highest itog comes from the first row after sorting descending; an empty table
        // leaves the result at 0.
        Cursor cursor = database.rawQuery("SELECT * FROM list_games" + " ORDER BY itog DESC LIMIT 1", null);
        int i = 0;
        if (cursor.moveToFirst()) {
            i = cursor.getInt(cursor.getColumnIndex("itog"));
        }
        Logger.log("getMaxDate() res=" + i);
        cursor.close();
        database.close();

        return i;
    }

    public final int getGameCount() {
        Logger.trace();
        SQLiteDatabase database = getReadableDatabase();
        // The count comes from the number of rows in the full result set.
        Cursor cursor = database.rawQuery("SELECT * FROM list_games", null);
        int i = cursor.getCount();
        cursor.close();
        database.close();
        Logger.log("getCount() res=" + i);

        return i;
    }

    public final int getVictoryCount() {
        Logger.trace();
        SQLiteDatabase database = getReadableDatabase();
        // Only rows stored with victory equal to 1 are counted as wins.
        Cursor cursor = database.rawQuery("SELECT * FROM list_games WHERE victory=1", null);
        int i = cursor.getCount();
        Logger.log("getCountV() res=" + i);
        cursor.close();
        database.close();

        return i;
    }

    public final void insertGame(int victory, int time, int itog) {
        Logger.trace();
        String victoryS = String.valueOf(victory);
        String timeS = String.valueOf(time);
        String itogS = String.valueOf(itog);
        String date = GameTimer.formatDateTime(System.currentTimeMillis());
        Logger.log("dbPut() s: " + "User:" + "" + ", v:" + victoryS + ", t:" + timeS + ", i" + itogS + ", d:" + date);
        ContentValues values = new ContentValues();
        // user is always stored as an empty string, which satisfies the not null constraint.
        values.put("user", "");
        // Numbers are put as strings; the integer columns in the schema let SQLite store them as
        // integers.
        values.put("victory", victoryS);
        values.put("time", timeS);
        values.put("itog", itogS);
        values.put("date", date);
        SQLiteDatabase database = getWritableDatabase();
        database.insert("list_games", null, values);
        database.close();

    }

    public GameDatabaseHelper(MainActivity mainActivity, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory and version parameters are not used: the superclass always gets a null
        // factory and version 1.
        super(mainActivity, name, null, 1);
        this.activity = mainActivity;
        Logger.trace();
    }

    @Override
    public final void onCreate(SQLiteDatabase DB) {
        Logger.trace();
        DB.execSQL("create table list_games (_id integer primary key autoincrement, user text not null, victory integer, time integer, itog integer, date text);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase DB, int oldVersion, int newVersion) {
        Logger.log("Обновляемся с версии " + oldVersion + " на версию " + newVersion);
        // Upgrading deletes every stored game and recreates an empty table.
        DB.execSQL("DROP TABLE IF EXISTS list_games");
        onCreate(DB);
    }
}
