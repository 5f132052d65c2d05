package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        return activity.getSharedPreferences("app_settings", 0).getInt("AutoStep", -1);
    }

    /** The limit dialog, shown by an auto run with no step left. */
    private static AlertDialog limit(MainActivity activity) {
        activity.autoStepController.autoSteps = 0;
        activity.onAutoClick(null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoStepPlaysLegalMovesAndSpendsAStepForEach() throws Exception {
        MainActivity activity = Board.started();
        assertEquals(5, activity.autoStepController.autoSteps);
        activity.autoStepController.autoSteps = 2;
        // the aces' way up, and a face-down king that keeps the cards from gathering
        Board.arrange(activity, new int[]{1401}, new int[]{201}, new int[]{-1304, 1204});

        activity.onAutoClick(null);
        for (int i = 0; i < 5; i++) Board.settle(activity);
        assertEquals(1, ListItem.findFoundationIndexFor(activity.cardsLayout, Board.card(activity, 1401)));
        assertEquals(1, ListItem.findFoundationIndexFor(activity.cardsLayout, Board.card(activity, 201)));
        assertEquals(20, activity.score);
        assertEquals(" 0 ", ((TextView) activity.findViewById(R.id.tvAutoStep)).getText().toString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.limit_auto_steps), shadowOf(dialog).getTitle().toString());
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

        // no store: the purchase is not paid
        press(limit(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.purchase_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, activity.autoStepController.autoSteps);
        assertFalse(activity.autoStepController.autoRunning);

        activity.billingHelper.markPaid("autostep_100");
        press(limit(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(100, activity.autoStepController.autoSteps);
        assertEquals(100, savedSteps(activity));
    }

    @Test
    public void aPurchaseLeftUnconsumedIsConsumedAtStart() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // bought before, not consumed: it is in the inventory that the start queries
        activity.billingHelper.markPaid("autostep_100");
        activity.billingHelper.launchPurchase(activity, "autostep_100", "inapp", 1, (result, info) -> { }, "");
        controller.start().resume().visible();
        Board.settle(activity);
        assertEquals(100, activity.autoStepController.autoSteps);
        assertEquals(100, savedSteps(activity));
        assertFalse(activity.inventory.hasPurchase("autostep_100"));
    }
}
