/*
 * Checks the name typed in the name dialog, saves it under "user" in the app_settings preferences,
 * and shares the player's figures from the database. Names shorter than two characters get a
 * toast, and nothing is saved or shared.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.applog.util.debug.log.Logger;

final class UserNameClickListener implements DialogInterface.OnClickListener {

    private ResultsHelper helper;
    private final EditText nameInput;

    /**
     * Слушатель ввода имени пользователя
     */
    UserNameClickListener(ResultsHelper helper, EditText nameInput) {
        this.helper = helper;
        this.nameInput = nameInput;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String user = nameInput.getText().toString();
        Logger.info("user: " + user);
        // An empty name and a one-character name get separate toasts; both stop before saving.
        if (user.length() == 0) {
            helper.activity.showToast("Empty user - failure");
        } else if (user.length() < 2) {
            helper.activity.showToast("Length user < 2- failure");
        } else {
            // save user
            SharedPreferences prefs = helper.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
            // apply writes in the background, so the share below does not wait for the write to
            // finish.
            prefs.edit().putString("user", user).apply();

            // do share
            ShareHelper shareHelper1 = new ShareHelper(helper.activity);
            // Shares the database's figures, as the menu does once a name is saved.
            GameDatabaseHelper db = helper.activity.dbHelper;
            // Win rate is computed here with a zero guard: no games played gives 0, and 3 wins in
            // 4 games gives 300 / 4 = 75.
            int played = db.getGameCount(), looted = db.getVictoryCount();
            shareHelper1.shareResult(user, played, db.getBestScore(), db.getAverageItog(), looted,
                    played > 0 ? looted * 100 / played : 0);
        }
    }
}
