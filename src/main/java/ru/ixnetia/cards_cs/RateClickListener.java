/*
 * Runs when the user agrees to rate the app. It opens the app's store listing through a market:
 * URI built from the package name. If no activity can handle the intent, a toast is shown instead.
 * markRated is called in both cases.
 */
package ru.ixnetia.cards_cs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.applog.util.debug.log.Logger;

final class RateClickListener implements DialogInterface.OnClickListener {

    private ResultsHelper helper;

    /**
     * Слушатель работы с рейтингом приложения
     */
    RateClickListener(ResultsHelper helper) {
        this.helper = helper;
    }

    public final void onClick(DialogInterface dialog, int which) {

        Logger.trace();

        Uri uri = Uri.parse("market://details?id=" + helper.activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            helper.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            helper.activity.showToast("Not could rate");
        }

        helper.activity.gamePrefs.markRated();
    }
}
