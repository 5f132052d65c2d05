/*
 * Robolectric tests of a game's end and of the statistics kept in the database. A board of only
 * face-up cards gathers itself after one move and shows the finish panel. The record message names
 * the widest period whose best result a score beats. The name dialog keeps a digit out and refuses
 * a name shorter than two letters.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishTest {

    private static int shown(MainActivity activity, int id) {
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void theLastMovesGatherTheCardsAndTheGameEndsInThePanel() throws Exception {
        MainActivity activity = Board.started();
        // one game already in the database
        activity.dbHelper.insertGame(0, 500, 40);
        // Four columns run king to two of each suit, and the fifth holds the four aces with 1401
        // at its open end, so every card is face up and the tap starts the gathering.
        Board.arrange(activity, Board.suit(1), Board.suit(2), Board.suit(3), Board.suit(4), new int[]{1404, 1403, 1402, 1401});

        Board.tap(Board.card(activity, 1401));
        Board.settle(activity);
        // Up to 400 more settles, each at least a second of looper time, cover the gathering and
        // the panel.
        for (int i = 0; i < 400 && activity.findViewById(R.id.dialog_finish).getVisibility() != View.VISIBLE; i++) {
            Board.settle(activity);
        }
        assertTrue(activity.gameWon);
        assertTrue(ListItem.allFoundationsFull(activity.cardsLayout, activity.cardsLayout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_finish).getVisibility());

        // 52 cards at 10 points each make 520.
        assertEquals(520, shown(activity, R.id.scoreZ));
        assertEquals(shown(activity, R.id.scoreZ) - shown(activity, R.id.strFineTimeZ) + shown(activity, R.id.strBonusVictoryZ),
                shown(activity, R.id.strTotalZ));
        // the statistics come from the database: this game and the one before
        assertEquals(2, shown(activity, R.id.strPlayedZ));
        // Of two games, one is won, so the won share shows as 50.
        assertEquals(1, shown(activity, R.id.strLootedZ));
        assertEquals(50, shown(activity, R.id.strWinsZ));
        assertEquals(shown(activity, R.id.strTotalZ), shown(activity, R.id.strRecordZ));
        // The rating is the average of this game's total and the earlier game's 40.
        assertEquals((shown(activity, R.id.strTotalZ) + 40) / 2, shown(activity, R.id.strRatingZ));
        assertEquals(activity.getString(R.string.top), ((TextView) activity.findViewById(R.id.btnTop)).getText().toString());
    }

    /**
     * Writes a won game straight into list_games with an empty user, a time of 100 and the given
     * total and date, so that the test chooses the date.
     */
    private static void insert(SQLiteDatabase db, String date, int itog) {
        ContentValues values = new ContentValues();
        values.put("user", "");
        values.put("victory", 1);
        values.put("time", 100);
        values.put("itog", itog);
        values.put("date", date);
        db.insert("list_games", null, values);
    }

    @Test
    public void theRecordMessageNamesTheLongestPeriodBeaten() throws Exception {
        MainActivity activity = Board.started();
        GameDatabaseHelper db = activity.dbHelper;
        String best = activity.getString(R.string.best_results) + " ";
        assertEquals(activity.getString(R.string.first_victory_today), db.getRecordMessage(100));

        // dates as the app writes them: yyyy.MM.dd HH:mm
        String now = GameTimer.formatDateTime(System.currentTimeMillis());
        String today = now.substring(0, 10);
        char day = now.charAt(9);
        // Only the day's last digit changes: to 0, or to 1 when it is 0. Day 17 becomes 10 and day
        // 10 becomes 11, a date in the same ten days.
        String sameDecade = now.substring(0, 9) + (day == '0' ? '1' : '0');
        // Only the day's tens digit changes: 17 becomes 07 and 07 becomes 17, a date in the same
        // month.
        String sameMonth = now.substring(0, 8) + (now.charAt(8) == '0' ? "1" : "0") + day;
        // The month becomes 01, or 02 when it is 01, and substring(7, 10) keeps the day, giving a
        // date in the same year.
        String sameYear = now.substring(0, 5) + (now.startsWith("01", 5) ? "02" : "01") + now.substring(7, 10);
        SQLiteDatabase write = db.getWritableDatabase();
        insert(write, today + " 00:01", 100);
        insert(write, sameDecade + " 00:01", 200);
        insert(write, sameMonth + " 00:01", 300);
        insert(write, sameYear + " 00:01", 400);
        insert(write, "2001.01.01 00:01", 500);
        write.close();

        // Each score beats the rows up to one span but not the next row's total. So 150 beats only
        // today's 100, 550 beats every row, and 50 beats none and gets an empty message.
        assertEquals(best + activity.getString(R.string.today), db.getRecordMessage(150));
        assertEquals(best + activity.getString(R.string.week), db.getRecordMessage(250));
        assertEquals(best + activity.getString(R.string.month), db.getRecordMessage(350));
        assertEquals(best + activity.getString(R.string.year), db.getRecordMessage(450));
        assertEquals(best + activity.getString(R.string.all_time), db.getRecordMessage(550));
        assertEquals("", db.getRecordMessage(50));
    }

    @Test
    public void theNameDialogTakesLatinLettersAndTwoAtLeast() throws Exception {
        MainActivity activity = Board.started();
        activity.statistics.showNameInputDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);

        name.setText("J");
        // The appended digit is filtered out, leaving one letter.
        name.append("7");
        assertEquals("J", name.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Length user < 2- failure", ShadowToast.getTextOfLatestToast());

        activity.statistics.showNameInputDialog();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Empty user - failure", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.getSharedPreferences("app_settings", 0).getString("user", ""));
    }
}
