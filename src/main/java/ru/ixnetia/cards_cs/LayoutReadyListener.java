/*
 * Runs the second stage of game initialization once the first layout pass has finished, so that
 * slot views have real sizes. It gives the slot views fixed ids, posts the banner setup, and
 * either seeds or re-applies the background. It then creates the game timer and records card
 * dimensions from the stock slot. Finally it builds the margin manager, wires the stock slot's
 * click listener and posts the deck restore.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private MainActivity activity;

    LayoutReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so that initialization runs only for the first global layout and not on
        // every later one.
        activity.deckBackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        /*** Game Initialization ***/
        /*** Stage 2 ***/

        Logger.trace();
        Resources resources = activity.getResources();
        RelativeLayout RLayout = activity.cardsLayout;
        Logger.trace();
        ImageView iv;
        iv = (ImageView) RLayout.findViewById(R.id.ivColodaTs);
        // Fixed ids are 100 to 102 for these three views, 111 to 114 for the four ivDom views and
        // 121 to 127 for the seven ivTmp views.
        iv.setId(100);
        iv = (ImageView) RLayout.findViewById(R.id.ivColoda);
        iv.setId(101);
        iv = (ImageView) RLayout.findViewById(R.id.ivColodaOpen);
        iv.setId(102);

        int ivDomResID;

        for (int i = 1; i <= 4; i++) {
            String strResID = StoragePaths.packageName + ":id/ivDom" + i;
            ivDomResID = resources.getIdentifier(strResID, null, null);
            iv = (ImageView) RLayout.findViewById(ivDomResID);
            iv.setId(110 + i);
        }
        for (int i = 1; i <= 7; i++) {
            String strResID = StoragePaths.packageName + ":id/ivTmp" + i;
            ivDomResID = resources.getIdentifier(strResID, null, null);
            iv = (ImageView) RLayout.findViewById(ivDomResID);
            iv.setId(120 + i);
        }

        // prepare panel with banner
        Handler myHandler = new Handler();
        myHandler.post(new ShowBannerAdTask(activity));

        BackgroundManager backgroundManager = activity.backgroundManager;
        // on the very first run with no background chosen, set the defaults
        if (backgroundManager.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("count_run", 0) == 0
                && backgroundManager.backgroundName == "") {
            backgroundManager.loadBackground("Caribean_hammock.jpg");
            backgroundManager.backgroundName = "Random.png";
            backgroundManager.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
                    .putString("fon", backgroundManager.backgroundName).apply();
        } else {
            backgroundManager.applyBackground();
        }
        activity.gameTimer = new GameTimer(activity);

        activity.deckBackView.setVisibility(View.INVISIBLE);

        // Read here because getWidth and getHeight are zero before layout. The offset is one sixth
        // of the card height, so 120 px gives 20. The spacing equals the card width.
        activity.cardWidth = activity.stockSlot.getWidth();
        activity.cardHeight = activity.stockSlot.getHeight();
        activity.cardOffset = activity.cardHeight / 6;
        activity.cardSpacing = activity.cardWidth;

        activity.marginManager = new CardMarginManager(activity);
        activity.marginManager.applyMargins();
        // Set before the click listener is attached, so BoardClickListener ignores taps until the
        // flag is cleared.
        activity.gameStarting = true;

        activity.stockSlot.setOnClickListener(new BoardClickListener(activity));
        myHandler.post(new RestoreDeckTask(activity));
    }
}
