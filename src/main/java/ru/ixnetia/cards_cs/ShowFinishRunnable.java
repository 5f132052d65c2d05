/*
 * Fills the finish panel after a game. It marks the activity paused and switches the pause button
 * to the play image. It shows the total, time, score, penalty and bonus. It then reloads the
 * statistics from the database into the ResultsHelper fields and shows them. Win rate is looted ×
 * 100 / played with integer truncation, so 7 wins in 9 games gives 77. The top button reads "rate"
 * only after more than 9 winning games while getRate() is zero or less; otherwise it reads "top".
 */
package ru.ixnetia.cards_cs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;

final class ShowFinishRunnable implements Runnable {

    /**
     * Text formatted by GameTimer.formatElapsed; the three numbers below are the values
     * onGameFinished computed.
     */
    private final String timeText;
    private final int fineTime;
    private final int bonusVictory;
    private final int total;
    private ResultsHelper helper;

    /**
     * Конструктор
     */
    ShowFinishRunnable(ResultsHelper helper, String timeText, int fineTime, int bonusVictory, int total) {
        this.helper = helper;
        this.timeText = timeText;
        this.fineTime = fineTime;
        this.bonusVictory = bonusVictory;
        this.total = total;
    }

    @Override
    public final void run() {

        Logger.trace();
        helper.activity.paused = true;

        ImageButton btnPause = (ImageButton) helper.activity.findViewById(R.id.btnPause);
        btnPause.setImageResource(R.drawable.play); // игра приостановлена

        LinearLayout dialogFinish = (LinearLayout) helper.activity.findViewById(R.id.dialog_finish);
        dialogFinish.setVisibility(View.VISIBLE);

        String strResult1 = helper.activity.getString(R.string.results) + ' ' + total;
        strResult1 = strResult1 + ' ' + helper.activity.getString(R.string.points);
        TextView resultCell = (TextView) dialogFinish.findViewById(R.id.cellZag);
        resultCell.setText(strResult1);

        TextView t = (TextView) dialogFinish.findViewById(R.id.youTimeZ);
        t.setText(timeText);

        // очки
        t = (TextView) dialogFinish.findViewById(R.id.scoreZ);
        // The raw score is read from the activity when this runs, not passed in like the other
        // figures.
        t.setText(helper.activity.score + "");

        // Оценка времени, бонус за победу, итого
        t = (TextView) dialogFinish.findViewById(R.id.strFineTimeZ);
        // Shown as computed; onGameFinished has already clamped penalty, bonus and total to zero
        // or more.
        t.setText(String.valueOf(fineTime));
        t = (TextView) dialogFinish.findViewById(R.id.strBonusVictoryZ);
        t.setText(String.valueOf(bonusVictory));
        t = (TextView) dialogFinish.findViewById(R.id.strTotalZ);
        t.setText(String.valueOf(total));

        // статистика
        // Количество сыграно
        helper.played = helper.activity.dbHelper.getGameCount();
        // Количество побед
        helper.wins = helper.activity.dbHelper.getBestScore();
        // Рейтинг
        helper.rating = helper.activity.dbHelper.getAverageItog();
        // Количество игр с выигрышем
        helper.looted = helper.activity.dbHelper.getVictoryCount();
        // В процентах
        helper.winRate = helper.looted * 100 / helper.played;
        // Заносим
        helper.showStats(helper.played, helper.wins, helper.rating, helper.looted, helper.winRate);

        // текст кнопки "Top" или "Rate"
        int strId = (helper.looted > 9 && helper.activity.gamePrefs.getRate() <= 0) ? R.string.rate : R.string.top;
        ((TextView) helper.activity.findViewById(R.id.btnTop)).setText(strId);
    }
}
