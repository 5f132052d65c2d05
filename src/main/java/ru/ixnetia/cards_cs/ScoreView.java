/*
 * Updates the score label and shows the change from each move. While autoplay runs it also counts
 * down the remaining autosteps. showScoreChange adds to the score first, then animates the change
 * and the autostep label.
 */
package ru.ixnetia.cards_cs;

import android.widget.TextView;

import com.applog.util.debug.log.Logger;

public final class ScoreView {
    private MainActivity activity;
    private TextView scoreStepView;

    ScoreView(MainActivity activity) {
        this.activity = activity;
        scoreStepView = (TextView) this.activity.findViewById(R.id.tvScoreStep);
    }

    final void showScoreChange(int scoreStep) {
        addToScore(scoreStep);

        Logger.trace();
        // A positive step gets an explicit plus sign, so 5 shows +5 and -3 shows -3. Zero shows
        // nothing and starts no animation.
        String plus = "";
        if (scoreStep > 0) plus = "+";
        if (scoreStep != 0) {
            scoreStepView.setText(plus + scoreStep);
            scoreStepView.startAnimation(activity.scoreAnimation);
            Logger.debug(plus + scoreStep);
        }
        // autostep
        AutoStepController autoStepController = activity.autoStepController;
        Logger.trace();
        // Only scoring moves during autoplay use up an autostep, and the count is only decremented
        // while it is above zero.
        if (autoStepController.autoRunning && scoreStep > 0) {
            if (autoStepController.autoSteps > 0) {
                autoStepController.autoSteps--;
                String soutEndAutoSteps = " " + autoStepController.autoSteps + " ";
                autoStepController.autoStepLabel.setText(soutEndAutoSteps);
                autoStepController.autoStepLabel.startAnimation(autoStepController.activity.scoreAnimation);
                Logger.debug(soutEndAutoSteps.toString());
            }
        }
    }

    final void addToScore(int number) {
        Logger.trace();
        // The running total lives on the activity and is rewritten to the label on every call.
        activity.score = activity.score + number;

        String sout = activity.getString(R.string.score) + ": " + activity.score;
        Logger.info(sout);
        activity.scoreText.setText(sout);
    }
}
