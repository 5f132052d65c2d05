/*
 * Builds and shows the app rating dialog. The positive button goes to RateClickListener and the
 * negative one to RateCancelListener. The neutral button has no listener, so it only closes the
 * dialog without calling markRated.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;

import com.applog.util.debug.log.Logger;

final class ShowRatingRunnable implements Runnable {

    private ResultsHelper helper;

    /**
     * Показ диалога оценки приложения
     */
    ShowRatingRunnable(ResultsHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        Logger.trace();

        AlertDialog.Builder buildDialog = new AlertDialog.Builder(helper.activity).setTitle(R.string.put_rating)
                .setMessage(R.string.do_like)
                .setPositiveButton(helper.activity.getString(R.string.like), new RateClickListener(helper))
                .setNeutralButton(helper.activity.getString(R.string.later), null)
                .setNegativeButton(helper.activity.getString(R.string.not_like), new RateCancelListener(helper));

        buildDialog.show();
    };
}
