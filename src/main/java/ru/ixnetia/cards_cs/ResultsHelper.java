/*
 * Scores a finished game and shows the results and statistics. onGameFinished stops the timer and
 * the auto steps, then computes a time penalty and a speed bonus from the elapsed seconds. It
 * stores the game and shows any record and milestone messages. 1.5 seconds later it posts
 * ShowFinishRunnable, which fills the finish panel and shows the five statistic fields here
 * through showStats. showNameInputDialog asks for a letters-only name that UserNameClickListener
 * saves and shares.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;

public final class ResultsHelper {

    /**
     * Активность
     */
    MainActivity activity;

    /**
     * Количество сыграно
     */
    int played = 0;
    /**
     * Количество побед
     */
    int wins = 0;
    /**
     * Рейтинг
     */
    int rating = 0;
    /**
     * Количество игр с выигрышем
     */
    int looted = 0;
    /**
     * Процент побед
     */
    int winRate = 0;

    /**
     * Конструктор
     * @param activity Активность
     */
    ResultsHelper(MainActivity activity) {
        Logger.trace();
        this.activity = activity;
    }

    public final void onGameFinished() {
        Logger.trace();

        activity.gameTimer.pause();
        activity.autoStepController.stop();

        // Elapsed milliseconds since the activity's start time; youTime cuts this to whole
        // seconds.
        long costRaw = System.currentTimeMillis() - activity.startTime;
        String curTime = GameTimer.formatElapsed(costRaw);
        int youTime = (int) (costRaw / 1000);


        // The penalty is one point per second beyond 240, and the bonus one point per second under
        // 600; both become zero when the score is not positive.
        int fineTime = (int) (youTime - 240);
        if (fineTime < 0 || activity.score <= 0) {
            fineTime = 0;
        }
        int bonusVictory = (int) (600 - youTime);
        if (bonusVictory < 0 || activity.score <= 0) {
            bonusVictory = 0;
        }

        // The result is floored at zero; for example, a score of 500 after 300 seconds gives
        // penalty 60 and bonus 300, so 500 - 60 + 300 = 740.
        int result = activity.score - fineTime + bonusVictory;
        if (result < 0)
            result = 0;

        String strResultRating;
        strResultRating = activity.dbHelper.getRecordMessage(result);

        // One is added because this game is stored by insertGame only further down; milestone
        // messages appear at the 10th, the 50th and every hundredth count.
        int v = activity.dbHelper.getVictoryCount() + 1;
        if (v == 10 || v == 50 || v % 100 == 0) {
            strResultRating = strResultRating + "\n\n" + activity.getString(R.string.congratulations)
                    + " - " + activity.getString(R.string.victory) + ": " + v;
        }

        if (strResultRating != "") {
            String s1 = activity.getString(R.string.congratulations);
            activity.showMessage(s1 + " - " + strResultRating);
        }

        // Runs after the messages above are built, so getRecordMessage and getVictoryCount there
        // do not yet see this game.
        activity.dbHelper.insertGame(1, youTime, result);

        final String fCurTime = curTime;
        final int fFineTime = fineTime;
        final int fBonusVictory = bonusVictory;
        final int fResult = result;

        Handler handler = new Handler();
        // The finish panel is filled 1500 ms later on this thread's looper, using the computed
        // values handed to the runnable.
        handler.postDelayed(new ShowFinishRunnable(this, fCurTime, fFineTime, fBonusVictory, fResult), 1500);
    }

    /**
     * Writes the figures into the stats views in argument order: played, wins, rating, looted, win
     * rate. ShowFinishRunnable passes the fields of this class.
     */
    public final void showStats(int played, int wins, int rating, int looted, int winRate) {
        Logger.trace();
        TextView t = (TextView) activity.findViewById(R.id.strPlayedZ);
        t.setText(String.valueOf(played));

        t = (TextView) activity.findViewById(R.id.strRecordZ);
        t.setText(String.valueOf(wins));

        t = (TextView) activity.findViewById(R.id.strRatingZ);
        t.setText(String.valueOf(rating));

        t = (TextView) activity.findViewById(R.id.strLootedZ);
        t.setText(String.valueOf(looted));

        t = (TextView) activity.findViewById(R.id.strWinsZ);
        t.setText(String.valueOf(winRate));
    }

    /**
     * The neutral button has no listener and only closes the dialog; the positive button gives the
     * EditText to UserNameClickListener, which reads the name only when pressed.
     */
    public final void showNameInputDialog() {
        Logger.trace();
        EditText nameInput = new EditText(activity);
        nameInput.setFilters(new InputFilter[] {new LetterInputFilter(this) });

        AlertDialog ad = new AlertDialog.Builder(activity).setView(nameInput)
                .setTitle(R.string.input_name)
                // Добавляем кнопки
                .setNeutralButton(activity.getString(R.string.show_later), null)
                .setPositiveButton(activity.getString(R.string.ok),

                        new UserNameClickListener(this, nameInput)).create();

        ad.show();
    }
}
