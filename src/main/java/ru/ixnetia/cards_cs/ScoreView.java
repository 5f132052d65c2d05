package ru.ixnetia.cards_cs;

import android.widget.TextView;

import com.lib.android.billing.util.Inventory;

public final class ScoreView {
    private MainActivity activity;
    private TextView scoreStepView;

    ScoreView(MainActivity activity) {
        this.activity = activity;
        scoreStepView = (TextView) this.activity.findViewById(R.id.tvScoreStep);
    }

    /**
     * Adds to the score first, then shows the change; in auto mode each positive change spends one
     * auto step.
     */
    final void showScoreChange(int scoreStep) {
        addToScore(scoreStep);

        Inventory.trace();
        String plus = "";
        // Negative values carry their own minus sign, so only positives get a prefix, e.g. "+5"
        // but "-3"; zero shows nothing.
        if (scoreStep > 0) plus = "+";
        if (scoreStep != 0) {
            scoreStepView.setText(plus + scoreStep);
            scoreStepView.startAnimation(activity.scoreAnimation);
            Inventory.debug(plus + scoreStep);
        }
        // autostep
        AutoStepController autoStepController = activity.autoStepController;
        Inventory.trace();
        if (autoStepController.autoRunning && scoreStep > 0) {
            // Auto steps are never decremented below zero here.
            if (autoStepController.autoSteps > 0) {
                autoStepController.autoSteps--;
                String soutEndAutoSteps = " " + autoStepController.autoSteps + " ";
                autoStepController.autoStepLabel.setText(soutEndAutoSteps);
                autoStepController.autoStepLabel.startAnimation(autoStepController.activity.scoreAnimation);
                Inventory.debug(soutEndAutoSteps.toString());
            }
        }
    }

    final void addToScore(int number) {
        Inventory.trace();
        activity.score = activity.score + number;

        String sout = activity.getString(R.string.score) + ": " + activity.score;
        Inventory.info(sout);
        activity.scoreText.setText(sout);
    }
}
