/*
 * Robolectric tests of the options menu: items are chosen by id through onOptionsItemSelected, and
 * the dialogs, started activities and shared pages are read from Robolectric's shadows. They cover
 * the tip and about dialogs, opening links and sharing results through whatever app views them,
 * asking for a name before the first share, and the item that finishes the activity.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    private static AlertDialog select(MainActivity activity, int item) {
        // Idling runs what the item posted; the latest dialog may be an older one when the item
        // opened none.
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aTipIsChosenAndShownWhileTheGamePauses() throws Exception {
        MainActivity activity = Board.started();
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(7, menu.size());
        List<String> tips = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // Tips are looked up by name, tips_1 to tips_25, so the shown tip must be one of these
            // 25.
            tips.add(activity.getString(activity.getResources().getIdentifier("tips_" + i, "string", activity.getPackageName())));
        }
        AlertDialog dialog = select(activity, 2);
        assertTrue(tips.contains(message(dialog)));
        // The tip dialog pauses the game, and its positive button resumes it.
        assertTrue(activity.paused);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.paused);

        assertTrue(message(select(activity, 0)).startsWith("Klondike solitaire"));
        assertEquals(activity.getString(R.string.full_app_name) + " v.1.0",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void linksAndSharesOpenInAnotherViewerWhereThatBrowserIsMissing() throws Exception {
        MainActivity activity = Board.started();
        // no com.android.browser here; another app views web links and pages
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        links.addDataScheme("data");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, links);

        select(activity, 4);
        assertEquals("http://solitaire.example/en/games/patience.htm", shadowOf(activity).getNextStartedActivity().getDataString());
        // With a name already saved, sharing skips the name dialog and starts the page at once,
        // and the page carries the name followed by a hyphen.
        activity.getSharedPreferences("app_settings", 0).edit().putString("user", "Jo").commit();
        select(activity, 5);
        assertTrue(sharedPage(activity).contains("Jo-"));
    }

    /** The page that the browser was given, decoded. */
    private static String sharedPage(MainActivity activity) throws Exception {
        // Polls up to 100 times with 10 ms of real sleep, about a second, since the page may come
        // after work done off the main thread.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String page = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(page.startsWith("data:text/html,"));
        // The data address is percent-encoded; decoding makes the form's fields readable.
        return URLDecoder.decode(page, "UTF-8");
    }

    @Test
    public void resultsAreSharedUnderTheNameAskedForFirst() throws Exception {
        // The server built from stubs/drive must run while sharing; it is stopped once both shares
        // are done.
        StandInServer server = StandInServer.start(new File("stubs/drive"));
        MainActivity activity = Board.started();
        // three games, one won with 700 points
        activity.dbHelper.insertGame(1, 100, 700);
        activity.dbHelper.insertGame(0, 100, 0);
        activity.dbHelper.insertGame(0, 100, 0);
        AlertDialog dialog = select(activity, 5);
        assertEquals(activity.getString(R.string.input_name), shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText("Jo");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String page = sharedPage(activity);
        assertTrue(page.contains("Jo-"));
        assertTrue(page.contains("action='" + System.getProperty("scores.url") + "'"));
        assertTrue(page.contains("name='played' value='3'"));
        assertTrue(page.contains("name='record' value='700'"));
        assertTrue(page.contains("name='looted' value='1'"));
        // Wins are the won share as a whole percent: 1 of 3 games gives 33.
        assertTrue(page.contains("name='wins' value='33'"));

        // the name saved, the menu shares at once
        select(activity, 5);
        // With the name saved, a second share builds the same page without asking.
        assertEquals(page, sharedPage(activity));
        server.stop();

        select(activity, 6);
        // Item 6 finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
