/*
 * Checks in the background whether the app's store page can be reached, then acts on the main
 * thread. A reachable page posts the rating dialog; otherwise a connection toast is shown. The
 * host part of the URL comes from the store.url system property, with a default when it is unset.
 */
package ru.ixnetia.cards_cs;

import android.os.AsyncTask;
import android.os.Handler;

import com.applog.util.debug.log.Logger;

final class RatingCheckTask extends AsyncTask<Object, Object, Boolean> {

    private ResultsHelper helper;

    @Override
    protected final Boolean doInBackground(Object... params) {
        Logger.trace();
        final String testUrl = System.getProperty("store.url", "https://play.google.com") + "/store/apps/details?id=ru.ixnetia.cards_cs";
        ConnectionChecker connChecker = new ConnectionChecker();
        return connChecker.isUrlReachable(testUrl);
    }

    @Override
    protected final void onPostExecute(Boolean r) {
        super.onPostExecute(r);
        Logger.info("r:" + r);

        boolean b = r;
        Logger.trace();
        if (b) { // если страница доступна, покажем диалог оценки

            // Created in onPostExecute, so the Handler is bound to the main thread's looper and
            // the dialog is shown there on a later pass of the loop.
            Handler handler = new Handler();

            ShowRatingRunnable showRunnable = new ShowRatingRunnable(helper);

            handler.post(showRunnable);

        } else {
            helper.activity.showToast(helper.activity.getString(R.string.verify_connect));
        }
    }

    /**
     * Reached only through the two-argument constructor below.
     */
    private RatingCheckTask(ResultsHelper helper) {
        super();
        this.helper = helper;
    }

    RatingCheckTask(ResultsHelper helper, byte unused) {
        this(helper);
    }

}
