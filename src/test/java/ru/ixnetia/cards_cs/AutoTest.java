/*
 * Robolectric tests of the auto-step counter. A fresh game starts with 5 steps, and each automatic
 * move spends one. A run that reaches zero shows a limit dialog whose buttons add 10 steps for a
 * video or 100 for a paid purchase. The count is checked in the activity, in the label and in the
 * AutoStep preference, and also across a destroy and a new start, where a purchase left unconsumed
 * gets consumed.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoTest {

    private static int savedSteps(MainActivity activity) {
        // The -1 default tells a missing key apart from a saved count of 0.
        return activity.getSharedPreferences("app_settings", 0).getInt("AutoStep", -1);
    }

    /** The limit dialog, shown by an auto run with no step left. */
    private static AlertDialog limit(MainActivity activity) {
        // With no step left, the click meets the limit at once instead of starting a run, so the
        // latest dialog is the limit dialog.
        activity.autoStepController.autoSteps = 0;
        activity.onAutoClick(null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted, so the asserts that follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvAutoStep)).getText().toString();
    }

    @Test
    public void autoStepPlaysLegalMovesAndSpendsAStepForEach() throws Exception {
        MainActivity activity = Board.started();
        assertEquals(5, activity.autoStepController.autoSteps);
        activity.autoStepController.autoSteps = 2;
        // the aces' way up, and a face-down king that keeps the cards from gathering
        Board.arrange(activity, new int[]{1401}, new int[]{201}, new int[]{-1304, 1204});

        // Two steps allow two moves: the ace and then the two of the same suit go to the first
        // foundation at 10 points each, for a score of 20. The count then falls to 0 while the run
        // is still going, which brings up the limit dialog.
        activity.onAutoClick(null);
        // Five settles give the run time for both moves and for the dialog to appear.
        for (int i = 0; i < 5; i++) Board.settle(activity);
        assertEquals(1, ListItem.findFoundationIndexFor(activity.cardsLayout, Board.card(activity, 1401)));
        assertEquals(1, ListItem.findFoundationIndexFor(activity.cardsLayout, Board.card(activity, 201)));
        assertEquals(20, activity.score);
        assertEquals(" 0 ", label(activity));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.limit_auto_steps), shadowOf(dialog).getTitle().toString());
        // The negative button ends the run without adding steps, and 0 is what stays saved.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.autoStepController.autoRunning);
        assertEquals(0, savedSteps(activity));
    }

    @Test
    public void theLimitDialogGivesStepsForAVideoOrAPaidPurchase() throws Exception {
        MainActivity activity = Board.started();
        press(limit(activity), DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, activity.autoStepController.autoSteps);
        assertEquals(10, savedSteps(activity));
        assertEquals(" 10 ", label(activity));
        // the run that met the limit has ended: one tap starts another, which plays the ace
        Board.arrange(activity, new int[]{1401}, new int[]{-1304, 1204});
        // The first automatic move of the new run spends one of the 10 steps.
        activity.onAutoClick(null);
        assertEquals(9, activity.autoStepController.autoSteps);
        // and the next tap stops it
        activity.onAutoClick(null);
        Board.settle(activity);

        // no store: the purchase is not paid
        press(limit(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.purchase_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, activity.autoStepController.autoSteps);
        assertFalse(activity.autoStepController.autoRunning);

        // Once marked paid, the same button credits 100 steps.
        activity.billingHelper.markPaid("autostep_100");
        press(limit(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(100, activity.autoStepController.autoSteps);
        assertEquals(100, savedSteps(activity));
        assertEquals(" 100 ", label(activity));
    }

    @Test
    public void stepsSpentBeforeLeavingStaySpent() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Board.settle(first.get());
        Board.arrange(first.get(), new int[]{1401}, new int[]{-1304, 1204});
        first.get().onAutoClick(null);
        assertEquals(4, first.get().autoStepController.autoSteps);
        // The spent step was saved before the destroy, so the next start reads 4 rather than the
        // fresh 5.
        first.pause().stop().destroy();

        assertEquals(4, Board.started().autoStepController.autoSteps);
    }

    @Test
    public void aPurchaseLeftUnconsumedIsConsumedAtTheNextStart() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Board.settle(first.get());
        // paid, and the app stopped before it was consumed
        first.get().billingHelper.markPaid("autostep_100");
        // The purchase goes through with a callback that does nothing, so it is still unconsumed
        // when the activity is destroyed.
        first.get().billingHelper.launchPurchase(first.get(), "autostep_100", "inapp", 1, (result, info) -> { }, "");
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        MainActivity activity = Board.started();
        assertEquals(100, activity.autoStepController.autoSteps);
        assertEquals(100, savedSteps(activity));
        assertFalse(activity.inventory.hasPurchase("autostep_100"));
    }
}
