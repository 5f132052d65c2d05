/*
 * Tests each settings menu item by its position: 0 sound, 1 background sound, 2 radio, 3 decks, 4
 * background, 5 card margin, 6 clear statistics. Each test starts the activity through
 * Board.started and opens an item with settings(). It then chooses by name with pick() and checks
 * the "app_settings" preferences, the activity's fields, and that the game is not left paused.
 * Where a change must not disturb play, the layout string from SolitaireLayoutStore is compared
 * before and after. MediaPlayer streams play without network access, through the media info set
 * before each test.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Every source reports a 60000 ms length and a 100 ms preparation delay, so streams are ready
     * within pick's 500 ms idle.
     */
    @Before
    public void streams() {
        // MediaPlayer's shadow stands for the streams
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    private static AlertDialog settings(MainActivity activity, int item) {
        activity.onSettingsClick(null);
        // Clicks the menu entry at that position. The idle after it lets the chosen dialog appear
        // before it is returned.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pick(AlertDialog list, String[] names, String name) {
        // A name that is not in the array gives index -1.
        shadowOf(list).clickOnItem(Arrays.asList(names).indexOf(name));
        // Advances the looper clock by 500 ms, so delayed tasks such as the 100 ms media
        // preparation also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences("app_settings", 0);
    }

    private static String layout(MainActivity activity) {
        // The saved layout serialised as text, so two equal strings mean the cards lie as before.
        return new SolitaireLayoutStore(activity).saveLayout().toString();
    }

    @Test
    public void soundIsToggledSavedAndObeyed() throws Exception {
        MainActivity activity = Board.started();
        // Item 0 toggles the sound with no list: the first call turns it from on to off.
        settings(activity, 0);
        // The default of 1 is the opposite of the expected value, so an absent key fails here; the
        // default 0 below does the same.
        assertEquals(0, prefs(activity).getInt("soundIs", 1));
        // -1 is what playSound returns while the sound is off.
        assertEquals(-1, activity.soundPlayer.playSound("click", 1f, 1f));
        assertTrue(!activity.paused);
        settings(activity, 0);
        assertEquals(1, prefs(activity).getInt("soundIs", 0));
    }

    @Test
    public void aBackgroundSoundAndTheRadioPlayAndTheirOffEntriesStopThem() throws Exception {
        MainActivity activity = Board.started();
        String[] sounds = activity.backSoundManager.sounds;
        pick(settings(activity, 1), sounds, "Siam_gulf.png");
        // "Siam_gulf.png" is saved as "sounds_siam_gulf": lower case, no extension, with the
        // "sounds_" prefix.
        assertEquals("sounds_siam_gulf", prefs(activity).getString("back_sound", ""));
        assertTrue(activity.mediaPlayer.isPlaying());
        // the list closed on the choice, and the game it paused runs
        assertTrue(!activity.paused);

        pick(settings(activity, 1), sounds, "Background_sound_off.png");
        // The off entry saves an empty string; the default "x" makes an absent key fail.
        assertEquals("", prefs(activity).getString("back_sound", "x"));
        // Choosing off releases the player, leaving the field null.
        assertNull(activity.mediaPlayer);

        String[] stations = activity.radioManager.thumbNames;
        pick(settings(activity, 2), stations, "BBC-Radio2.png");
        // "BBC-Radio2.png" is saved as "bbc-radio2": lower case, without the extension.
        assertEquals("bbc-radio2", prefs(activity).getString("back_radio", ""));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(!activity.paused);

        pick(settings(activity, 2), stations, "_BackRadio_Off.png");
        assertEquals("", prefs(activity).getString("back_radio", "x"));
        assertNull(activity.mediaPlayer);
        // the list's close button resumes the game that it paused
        AlertDialog radio = settings(activity, 2);
        // An open list keeps the game paused until it closes.
        assertTrue(activity.paused);
        radio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.paused);
    }

    @Test
    public void aFreeDeckIsDrawnAtOnceAndTheGameKept() throws Exception {
        MainActivity activity = Board.started();
        // Tapping the stock changes the layout from the fresh deal, so the comparison below checks
        // a moved game.
        Board.tap(ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth));
        Board.settle(activity);
        String before = layout(activity);
        // Keeps the view of card 1401 so it can be checked against the view drawn after the deck
        // change.
        ImageView aceBefore = Board.card(activity, 1401);
        // A non-default score makes a reset visible.
        activity.score = 30;

        // the long premium list keeps the filter buttons in sight, and Free brings its list back
        settings(activity, 3);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        // The premium list shows every premium deck.
        assertEquals(activity.deckRenderer.premiumDecks.length, premium.getListView().getAdapter().getCount());
        View filters = premium.findViewById(R.id.radioGroup);
        // A height above zero needs real layout, which the NATIVE graphics mode provides.
        assertTrue(filters.isShown() && filters.getHeight() > 0);
        ((RadioButton) premium.findViewById(R.id.radio0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog decks = ShadowDialog.getLatestDialog();
        pick((AlertDialog) decks, activity.deckRenderer.freeDecks, "satin_small");
        Board.settle(activity);
        assertEquals("satin_small", activity.deckRenderer.currentDeck);
        assertEquals("satin_small", prefs(activity).getString("folderCards", ""));
        // A different view for card 1401 shows that the cards were redrawn, while the layout and
        // score checks show that the game itself is unchanged.
        assertTrue(aceBefore != Board.card(activity, 1401));
        assertEquals(before, layout(activity));
        assertEquals(30, activity.score);
        assertTrue(!activity.paused);
    }

    @Test
    public void theDeckDialogClosedByBackIsGoneAndTheGameRuns() throws Exception {
        MainActivity activity = Board.started();
        settings(activity, 3);
        // Cancel stands for the back key.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The deck dialog is held as a fragment under the tag "deckDialog", and it must be removed
        // on cancel.
        assertNull(activity.getFragmentManager().findFragmentByTag("deckDialog"));
        assertTrue(!activity.paused);
    }

    @Test
    public void aBackgroundIsChosenAndSaved() throws Exception {
        MainActivity activity = Board.started();
        AlertDialog list = settings(activity, 4);
        // The names are read from the same asset folder the list is built from, so the position
        // matches.
        String[] names = activity.getAssets().list("fon/thumb");
        pick(list, names, "Blue_cloth.jpg");
        assertEquals("Blue_cloth.jpg", prefs(activity).getString("fon", ""));
        assertEquals("Blue_cloth.jpg", activity.backgroundManager.backgroundName);
        assertNotNull(activity.backgroundView.getBackground());
        assertTrue(!activity.paused);
    }

    @Test
    public void theMarginIsAppliedAndTheGameKept() throws Exception {
        MainActivity activity = Board.started();
        String before = layout(activity);
        settings(activity, 5);
        // Item 5 opens no dialog; it shows the margin bar on the board.
        assertEquals(android.view.View.VISIBLE, activity.speedBar.getVisibility());
        // a quick drag: the finger moves the bar and lets it go at once
        activity.speedBar.setProgress(30);
        // The listener is called directly, because setProgress alone does not end a touch.
        activity.marginListener.onStopTrackingTouch(activity.speedBar);
        Board.settle(activity);

        // A bar progress of 30 is saved as a margin of 20.
        assertEquals(20, prefs(activity).getInt("marginCards", 0));
        assertEquals(20, ((ViewGroup.MarginLayoutParams) activity.stockSlot.getLayoutParams()).leftMargin);
        // After the margin changes, the cards are resized to the slot's new width and cardWidth
        // follows.
        assertEquals(activity.stockSlot.getWidth(), Board.card(activity, 1401).getWidth());
        assertEquals(activity.stockSlot.getWidth(), activity.cardWidth);
        assertEquals(before, layout(activity));
    }

    @Test
    public void clearedStatisticsStartANewGame() throws Exception {
        MainActivity activity = Board.started();
        activity.dbHelper.insertGame(1, 100, 500);
        settings(activity, 6);
        // The positive button confirms the clearing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.dbHelper.getGameCount());

        AlertDialog cleared = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.statistics_cleared), shadowOf(cleared).getTitle().toString());
        // Closing the "cleared" dialog starts a new deal.
        cleared.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.dealing);
        Board.settle(activity);
        // Once the deal settles, the same 24-card count that StartTest checks for a fresh start is
        // found.
        assertEquals(24, Board.count(activity, true));
    }
}
