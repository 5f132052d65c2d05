package ru.ixnetia.cards_cs;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.applog.util.debug.log.Logger;

/**
 * Downloads a deck off the main thread. On success it redraws the deck; on failure it falls back
 * to the folder named by getDeckFolderName.
 */
final class DeckLoadTask extends AsyncTask<Object, Object, Integer> {

    private final String deckName;
    private DeckRenderer owner;

    /**
     * Вспомогательная задача для загрузки колоды
     * @param deckName Название колоды
     */
    DeckLoadTask(DeckRenderer owner, String deckName) {
        super();
        this.owner = owner;
        this.deckName = deckName;
    }

    /**
     * Фоновое действие
     * @param params Параметры
     * @return Результат
     */
    @Override
    protected final Integer doInBackground(Object... params) {

        Logger.warn("nameDeck:" + deckName);
        // A result above zero means success. onPostExecute unboxes it, so downloadDeck must not
        // return null.
        return owner.downloadDeck(deckName);

    }

    /**
     * Следующее действие
     * @param r Результат
     */
    @Override
    protected final void onPostExecute(Integer r) {

        Logger.warn("r:" + r + " nameDeck:" + deckName);

        // The progress layout is hidden on both outcomes.
        owner.deckLayout.setVisibility(View.INVISIBLE);
        if (r > 0) {
            owner.redrawDeck(deckName);

            // Отправим статистику
            StatsSender statSender = new StatsSender();
            statSender.sendStats(deckName, "add_downloads");

        } else {
            MainActivity activity = owner.activity;
            String sb = activity.getString(R.string.load_deck__failed) + ": " + ListItem.capitalizeName(deckName) +".\n "
                    + activity.getString(R.string.verify_connect);
            activity.showToast(sb);

            owner.setCurrentDeck(DeckRenderer.getDeckFolderName());
        }

    }

    /**
     * Предыдущее действие
     */
    @Override
    protected final void onPreExecute() {
        // Fresh 55-slot arrays, cleared flags and no blank, mask or suit images are set before
        // each load, so nothing from an earlier deck carries over.
        owner.cardDrawables = new Drawable[55];
        owner.cardNames = new String[55];

        owner.hasLetterFlag = false;
        owner.hasDigitFlag = false;
        owner.hasCardMask = false;
        owner.cardBlank = null;
        owner.cardMask = null;
        owner.suitBubny = owner.suitChervy = owner.suitKresti = owner.suitPiki = null;

        // Покажем прогресс бар при загрузке
        owner.progressBar = (ProgressBar) owner.activity.findViewById(R.id.progressProgressBar);
        owner.progressBar.setProgress(1);
        owner.deckLayout = (LinearLayout) owner.activity.findViewById(R.id.progressLinearLayout);
        owner.deckLayout.setVisibility(View.VISIBLE);

    }
}
