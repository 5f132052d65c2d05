/*
 * Checks the app's network features end to end under Robolectric: premium deck downloads and their
 * progress bar, a failed download, a themed deck's background, streamed sounds and radio, and the
 * rating dialog. Before each test a StandInServer is started over the stubs/drive folder, and it
 * is stopped afterwards, so no test sees another's server or reports. The tests drive the UI as a
 * user would. They open the settings menu, click dialog items by position, and idle the main
 * looper between clicks so the next dialog exists. Each awaited result is handed to Board.until,
 * and each asserted outcome is either a view or preference state or a line in server.reports.
 */
package ru.ixnetia.cards_cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import server.StandInServer;

/** Downloads, reports and the store page, against the stand-in server started here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Serves the same folder that served() reads, so colours taken from its archives match
        // what the app downloads.
        server = StandInServer.start(new File("stubs/drive"));
        // Called after the server is up and before any test starts its activity.
        Board.streamsFromServers();
    }

    @After
    public void stopServer() {
        // Stops whatever instance the field holds at the end of the test.
        server.stop();
    }

    /**
     * True when a report starts with the page name and a space and carries the product as a whole
     * parameter. The trailing "&" means "deck_japanise" does not match
     * "&product=deck_japanise_x&". It also means a product given as the last parameter is never
     * matched.
     */
    private boolean reported(String page, String product) {
        // Scans every report collected so far; an empty list gives false.
        for (String report : server.reports) {
            if (report.startsWith(page + " ") && report.contains("&product=" + product + "&")) return true;
        }
        return false;
    }

    /** The colours at the middle of the archive's images whose names start so. */
    private static List<Integer> served(String archive, String prefix) throws Exception {
        // One colour per matching entry, in the archive's entry order, so a prefix that matches
        // two images gives a list of two.
        List<Integer> colours = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File("stubs/drive", archive))) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                if (!entry.getName().startsWith(prefix)) continue;
                // Decodes each matching entry as an image, so the prefix must select image files
                // only.
                Bitmap image = BitmapFactory.decodeStream(zip.getInputStream(entry));
                // A single centre pixel serves as the image's fingerprint; a 100×60 image is
                // sampled at (50, 30).
                colours.add(image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
            }
        }
        return colours;
    }

    private static int middle(android.graphics.drawable.Drawable drawable) {
        // The cast needs a BitmapDrawable. Callers either pass getCurrent() of the drawn card or
        // check instanceof before calling.
        Bitmap image = ((BitmapDrawable) drawable).getBitmap();
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** Settings, then decks, then the premium list, and a tap on the deck. */
    private static void pickPremium(MainActivity activity, String deck) {
        // A null view is passed because the handler is called directly, not from a click.
        activity.onSettingsClick(null);
        // Item 3 of the settings menu opens the deck dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Idling runs the posted work that shows the deck dialog, so getLatestDialog below finds
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio1)).performClick();
        // Lets the premium list replace the free one before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        // The position comes from premiumDecks, so the display name ("Japanise") must appear there
        // exactly; a missing name gives -1.
        shadowOf(premium).clickOnItem(Arrays.asList(activity.deckRenderer.premiumDecks).indexOf(deck));
    }

    @Test
    public void aPremiumDeckFromTheDialogIsDownloadedWithTheProgressBarDrawnAndReported() throws Exception {
        // a start with a free deck, drawn with its own suit images
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
                .putString("folderCards", "satin_small").commit();
        // The free deck saved just above is the one loaded at start, so its suit images are
        // present.
        MainActivity activity = Board.started();
        assertNotNull(activity.deckRenderer.suitPiki);
        // From here on the deck changes only through the premium download.
        pickPremium(activity, "Japanise");
        View progress = activity.findViewById(R.id.progressLinearLayout);
        // The bar is visible straight after the tap, before any download step has run.
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The download report is sent after the archive is fetched, so waiting for it means the
        // deck has arrived.
        Board.until(() -> reported("add_downloads", "deck_japanise"));
        Board.settle(activity);
        // The bar is hidden again once the deck has been applied.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // one step for each image of the archive: the back, the blank, the mask and 16 faces
        assertEquals(1 + 19, ((ProgressBar) activity.findViewById(R.id.progressProgressBar)).getProgress());
        // The menu name "Japanise" becomes the folder name "deck_japanise".
        assertEquals("deck_japanise", activity.deckRenderer.currentDeck);
        // The card lying right of the stock slot is the top stock card.
        ImageView stockCard = ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth);
        // Level 1 is asserted here because the top stock card is drawn showing its back.
        assertEquals(1, Board.level(activity, stockCard.getId()));
        // The list on the right has one element, so the archive must hold exactly one entry
        // starting with "card_back", and its centre colour must be the one drawn.
        assertEquals(served("deck_japanise.zip", "card_back"), List.of(middle(stockCard.getDrawable().getCurrent())));
        // the archive has no suit images: the pips are the resources', not the free deck's
        assertNull(activity.deckRenderer.suitPiki);
    }

    @Test
    public void aFailedDownloadSaysSoAndTheFreeDeckComesBack() throws Exception {
        MainActivity activity = Board.started();
        // With the server down before the pick, the download cannot succeed.
        server.stop();
        pickPremium(activity, "Japanise");
        // The toast joins the failure text and the menu name with ": ".
        String failed = activity.getString(R.string.load_deck__failed) + ": Japanise";
        // String.valueOf turns a missing toast into "null", so the check fails instead of
        // throwing.
        Board.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed));
        Board.settle(activity);
        // Both the live deck and the saved preference return to the default free folder, not to a
        // premium one.
        assertEquals(DeckRenderer.getDeckFolderName(), activity.deckRenderer.currentDeck);
        assertEquals(DeckRenderer.getDeckFolderName(),
                activity.getSharedPreferences("app_settings", 0).getString("folderCards", ""));
    }

    @Test
    public void aThemedDeckBringsItsBackground() throws Exception {
        // a start after Japanise and a background were chosen
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
                .putString("folderCards", "deck_japanise").putString("fon", "Blue_cloth.jpg").commit();
        MainActivity activity = Board.started();
        // Any background image of the themed archive is accepted, since the app may show any of
        // them.
        List<Integer> backgrounds = served("fon_japanise.zip", "fon_japanise");
        // The instanceof check comes first, because middle() casts, and the view may hold another
        // drawable type until the download ends.
        Board.until(() -> activity.backgroundView.getBackground() instanceof BitmapDrawable
                && backgrounds.contains(middle(activity.backgroundView.getBackground())));
        // Starting with the premium deck saved also produces a download report for it.
        assertTrue(reported("add_downloads", "deck_japanise"));
    }

    @Test
    public void aBackgroundSoundStreamsFromTheFileHostAndFallsBackFromFlacToMp3() throws Exception {
        MainActivity activity = Board.started();
        activity.onSettingsClick(null);
        // Item 1 of the settings menu is the background-sound list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .clickOnItem(Arrays.asList(activity.backSoundManager.sounds).indexOf("Siam_gulf.png"));

        // The mp3 report marks the point at which the stream has been chosen.
        Board.until(() -> reported("add_downloads", "sounds_siam_gulf.mp3"));
        assertTrue(activity.mediaPlayer.isPlaying());
        // The expected address is the drive.url property followed by the download path, using the
        // id that ListItem.getDriveId gives for the mp3 name.
        String mp3 = System.getProperty("drive.url") + "/uc?export=download&id=" + ListItem.getDriveId("sounds_siam_gulf.mp3");
        assertEquals(DataSource.toDataSource(mp3), shadowOf(activity.mediaPlayer).getDataSource());
        // the host has no flac: that stream failed, and mp3 is kept for the next ones
        assertEquals(0, activity.getSharedPreferences("app_settings", 0).getInt("flac", 1));
        assertTrue(!reported("add_downloads", "sounds_siam_gulf.flac"));
    }

    @Test
    public void everyRadioStationPlaysFromItsHostHere() throws Exception {
        MainActivity activity = Board.started();
        // A copy is taken into an ArrayList because Arrays.asList gives a fixed-size list whose
        // remove throws.
        List<String> stations = new ArrayList<>(Arrays.asList(activity.radioManager.thumbNames));
        stations.remove("_BackRadio_Off.png");
        // Six stations remain once the off entry is removed.
        assertEquals(6, stations.size());
        for (String station : stations) {
            activity.onSettingsClick(null);
            // Item 2 of the settings menu is the radio list.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            // The position comes from the full thumbNames, because the dialog lists the off entry
            // too.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(activity.radioManager.thumbNames).indexOf(station));
            // The player is checked for null because it can be null before the new stream starts.
            Board.until(() -> activity.mediaPlayer != null && activity.mediaPlayer.isPlaying());
            String address = Board.address(shadowOf(activity.mediaPlayer).getDataSource());
            // The address is passed as the message, so a failure shows which host was used.
            assertTrue(address, address.startsWith(System.getProperty("radio.url") + "/"));
        }
    }

    @Test
    public void theRatingDialogComesWhenTheStorePageAnswersAndLikeOpensTheStore() throws Exception {
        MainActivity activity = Board.started();
        // ten games won before this one: the results panel offers "Rate" in place of "Top"
        for (int i = 0; i < 10; i++) activity.dbHelper.insertGame(1, 500, 100);
        activity.statistics.onGameFinished();
        // The same button that shows "Top" is relabelled as "Rate".
        View rate = activity.findViewById(R.id.btnTop);
        Board.until(() -> activity.getString(R.string.rate).contentEquals(((android.widget.TextView) rate).getText()));

        // With the server down, the store page cannot answer the first tap.
        server.stop();
        rate.performClick();
        Board.until(() -> activity.getString(R.string.verify_connect).equals(ShadowToast.getTextOfLatestToast()));

        // The field is reassigned so that @After stops this new instance.
        server = StandInServer.start(new File("stubs/drive"));
        rate.performClick();
        // The dialog is looked up first to rule out null, then checked for showing and for its
        // put_rating title.
        Board.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && activity.getString(R.string.put_rating).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The positive button is the one that opens the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=ru.ixnetia.cards_cs", store.getDataString());
        // A rating of 1 is stored once the store has been opened.
        assertEquals(1, activity.gamePrefs.getRate());
    }
}
