/*
 * Helpers that the Robolectric tests share. They drive the main looper in 50 ms steps with a short
 * real sleep between, wait for the board to come to rest, lay chosen cards out by hand, make
 * MediaPlayer's shadow answer by fetching each stream, and send touches. Cards go by id, rank *
 * 100 + suit as suit builds them, and are reached through ListItem's lookups on the activity's
 * cardsLayout.
 */
package ru.ixnetia.cards_cs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the looper run as time would, a board laid out by hand, a finger. */
final class Board {

    /** Runs the main looper for a second at least, then until the board is at rest. */
    static void settle(MainActivity activity) throws InterruptedException {
        // 600 steps give up to 30 s of looper time. The first 20 steps, one second, always run, so
        // an animation that has been posted but not yet begun can set the flags before they are
        // read.
        for (int i = 0; i < 600; i++) {
            step();
            if (i >= 20 && activity.gameStarted && !activity.animating && !activity.dealing) return;
        }
        throw new AssertionError("the board never came to rest");
    }

    /** 50 ms of the main looper, and real time too for the background tasks (downloads). */
    static void step() throws InterruptedException {
        // The real sleep lets background threads move on, since idleFor only advances the looper's
        // clock.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper, and real time for the background tasks, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 steps, 50 s of looper time; the check after the loop lets a condition that
        // comes true on the last step pass.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) step();
        if (!condition.getAsBoolean()) throw new AssertionError("it never came");
    }

    /**
     * MediaPlayer's shadow as the device: a stream that its server gives prepares and plays; one
     * that can't be fetched never prepares, and the player reports an error as a real one does.
     */
    static void streamsFromServers() {
        // A one-element array holds the latest shadow so the provider lambda can read what the
        // create listener wrote; the provider assumes the player being prepared is the one created
        // last.
        ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer player = created[0];
            try {
                URL url = new URL(address(source));
                if (((HttpURLConnection) url.openConnection()).getResponseCode() == 200) {
                    return new ShadowMediaPlayer.MediaInfo(60000, 100);
                }
            } catch (Exception e) {
                // fails as a stream that can't be reached
            }
            // The error is posted rather than raised here, so it reaches the player's listener
            // from the main looper after this call has returned.
            new Handler(Looper.getMainLooper()).post(
                    () -> player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
            // The -1 preparation delay keeps this player from ever preparing.
            return new ShadowMediaPlayer.MediaInfo(60000, -1);
        });
    }

    /** The address that a player was given. */
    static String address(DataSource source) throws ReflectiveOperationException {
        Field address = DataSource.class.getDeclaredField("dataSource");
        address.setAccessible(true);
        return (String) address.get(source);
    }

    static MainActivity started() throws InterruptedException {
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    static ImageView card(MainActivity activity, int id) {
        return ListItem.findCardView(activity.cardsLayout, id);
    }

    static int level(MainActivity activity, int id) {
        return ListItem.getCardLevel(activity.cardsLayout, id);
    }

    /**
     * Lays the cards out by hand: columns[i] on column i + 1 from its head down, a negative id face
     * down; every other card face down on the stock.
     */
    static void arrange(MainActivity activity, int[]... columns) {
        List<Integer> placed = new ArrayList<>();
        for (int[] column : columns) for (int id : column) placed.add(Math.abs(id));
        List<ImageView> rest = new ArrayList<>();
        for (int i = 1; i <= 52; i++) {
            ImageView card = ListItem.getCardByIndex(activity.cardsLayout, i);
            // Cards are taken by index 1 to 52 and kept when their id, with its sign stripped, is
            // not among the placed ones.
            if (!placed.contains(card.getId())) rest.add(card);
        }
        Point stock = ListItem.getScreenPoint(activity.stockSlot);
        for (ImageView card : rest) {
            card.bringToFront();
            card.setX(stock.x);
            card.setY(stock.y);
            card.setImageLevel(1);
        }
        for (int c = 0; c < columns.length; c++) {
            Point slot = ListItem.getScreenPoint(ListItem.getColumnSlot(activity.cardsLayout, c + 1));
            for (int j = 0; j < columns[c].length; j++) {
                ImageView card = card(activity, Math.abs(columns[c][j]));
                card.bringToFront();
                card.setX(slot.x);
                // Card j sits j * cardOffset below the slot and is brought to front after card j -
                // 1, so the last id of a column is its open top. For {-303, 1401}, 303 lies face
                // down at the slot and 1401 lies face up one offset lower, over it.
                card.setY(slot.y + j * activity.cardOffset);
                // Level 2 draws a card face up and level 1 face down, the same values that level()
                // reads back.
                card.setImageLevel(columns[c][j] > 0 ? 2 : 1);
            }
        }
    }

    /** A suit down from the king to the two, as a column of arrange. */
    static int[] suit(int suit) {
        int[] column = new int[12];
        // Rank 13 goes to index 0 and rank 2 to index 11, so suit(1) runs 1301, 1201 and on down
        // to 201, leaving out the ace.
        for (int rank = 13; rank >= 2; rank--) column[13 - rank] = rank * 100 + suit;
        return column;
    }

    /** A tap on the view, or a drag from it by (dx, dy) when they are not zero. */
    static void touch(View view, int dx, int dy) {
        Point at = ListItem.getScreenLocation(view);
        at.offset(view.getWidth() / 2, view.getHeight() / 4);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        // The down comes at the current time, the move 20 ms later and the up 40 ms later. With no
        // offset the move is left out and the up lands where the down did, which gives a tap.
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, at.x + dx, at.y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, at.x + dx, at.y + dy, 0));
    }

    static void tap(View view) {
        touch(view, 0, 0);
    }

    /** The cards that lie on the stock (true) or the waste (false). */
    static int count(MainActivity activity, boolean stock) {
        int n = 0;
        for (int i = 1; i <= 52; i++) {
            ImageView card = ListItem.getCardByIndex(activity.cardsLayout, i);
            if (stock ? ListItem.isAdjacentLeft(activity.stockSlot, card, activity.cardWidth)
                    : ListItem.isAdjacentRight(activity.wasteSlot, card, activity.cardWidth)) n++;
        }
        return n;
    }
}
