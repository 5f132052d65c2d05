/*
 * Handles the rating dialog's negative button by calling markRated on the game preferences, the
 * same call the positive button makes.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnClickListener {

    private ResultsHelper helper;

    /**
     * Слушатель работы с рейтингом приложения
     */
    RateCancelListener(ResultsHelper helper) {
        this.helper = helper;
    }

    public final void onClick(DialogInterface dialog, int which) {

        helper.activity.gamePrefs.markRated();
    }
}
