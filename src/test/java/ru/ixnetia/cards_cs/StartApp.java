/*
 * Starts the app and saves pictures of it, driven by the taps system property. A pass through
 * start() sets up the activity, lets it settle, runs the looper, then shoots. Each tap is sent to
 * the top window, which is a showing dialog if there is one, otherwise the activity. The clock is
 * then advanced and another shot is taken. run() converts milliseconds into 50 ms Board.step
 * calls. shoot() prints the paths of the files written by write(), along with the latest toast.
 * The files go into a "target" folder relative to the working directory, and that folder must
 * already exist.
 */
package ru.ixnetia.cards_cs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The start command of the README, not part of the test run: it starts the app as the launcher
 * would, lets its main looper run through the deal and writes the screen to target/screen-0.png.
 * -Dtaps="x,y;x,y" taps the screen at those points one after another, each followed by a picture
 * (screen-1.png ...); an open dialog is written beside it (dialog-N.png). The stand-in server
 * (stubs/server) answers for the file host, the scores server, the store page and the radio
 * stations; MediaPlayer's shadow plays the streams that can be fetched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start(new File("stubs/drive"));
        Board.streamsFromServers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Board.settle(activity);
        run(1500);
        shoot(activity, 0);
        String taps = System.getProperty("taps", "");
        int step = 0;
        // Taps are separated by ";" and coordinates by ",". An empty property splits into one
        // empty string, which the next line skips.
        for (String tap : taps.split(";")) {
            if (tap.trim().isEmpty()) continue;
            String[] xy = tap.split(",");
            View window = topWindow(activity);
            long time = SystemClock.uptimeMillis();
            // A coordinate that is not a number throws NumberFormatException; a tap without a
            // comma throws on xy[1].
            float x = Float.parseFloat(xy[0].trim()), y = Float.parseFloat(xy[1].trim());
            // A down and an up at the same point, 50 ms apart, make a single tap.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Each tap gets 3000 ms, that is 60 steps, before the picture is taken.
            run(3000);
            shoot(activity, ++step);
        }
    }

    private static void run(long millis) throws InterruptedException {
        // One Board.step per 50 ms, so 1500 ms gives 30 steps; a value that is not a multiple of
        // 50 is rounded up.
        for (long t = 0; t < millis; t += 50) Board.step();
    }

    private static View topWindow(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void shoot(MainActivity activity, int step) throws Exception {
        File screen = write(activity.getWindow().getDecorView(), "screen-" + step + ".png");
        System.out.println("screen: " + screen.getAbsolutePath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + write(dialog.getWindow().getDecorView(), "dialog-" + step + ".png").getAbsolutePath());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static File write(View view, String name) throws Exception {
        // A view that has not been laid out has zero width or height, and createBitmap throws for
        // that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
