/*
 * Loads a deck's images from the app assets into the owning DeckRenderer's fields, then renders
 * the cards. run loads the blank and back images first, then reads which marker files the deck
 * folder lists. Only when a mask file is present does it load the mask and the four suit images.
 * All of these fields are written before the drawing loop calls drawCard for each card, and the
 * activity is asked to refresh at the end.
 */
package ru.ixnetia.cards_cs;

import android.content.res.AssetManager;

import com.applog.util.debug.log.Logger;
import com.common.android.lib.util.AssetUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Загрузчик изображений колоды
 */
final class DeckImageLoader implements Runnable {

    private final String deckName;
    private DeckRenderer owner;

    /**
     * Конструктор
     * @param owner Владелец
     * @param deckName Название колоды
     */
    DeckImageLoader(DeckRenderer owner, String deckName) {
        this.owner = owner;
        this.deckName = deckName;
    }

    @Override
    public final void run() {

        // Drawables заполняется тут

        Logger.debug("nameDeck:" + deckName);

        AssetManager am = owner.activity.getAssets();
        String path = "decks/free/" + deckName;

        owner.cardBlank = AssetUtils.loadDrawable(am, path + "/card_blank.png");
        // The blank is optional: when it loads as null it gets no alpha, is not shown, and the
        // back below is kept without the overlay.
        if (owner.cardBlank != null) {
            // Alpha 125 of 255 makes the blank about half transparent, and because the same object
            // is passed to overlayDrawable below, the back is combined with this faded blank.
            owner.cardBlank.setAlpha(125);
            owner.showDrawable(owner.cardBlank);
        }

        owner.cardBack = AssetUtils.loadDrawable(am, path + "/card_back.png");

        if (owner.cardBlank != null) {
            owner.cardBack = owner.overlayDrawable(owner.cardBack, owner.cardBlank);
        }

        // получим все файлы колоды
        Logger.debug("nameDeck:" + deckName);
        String fullPath = "decks/free/" + deckName;
        // If listing the folder throws, the three flags keep whatever values they had, and the
        // info line below logs those values.
        try {
            String[] files = owner.activity.getResources().getAssets().list(fullPath);
            List<String> asList = Arrays.asList(files);
            // Each flag is true only when a file of exactly that name sits in the deck folder;
            // file contents are not read.
            owner.hasLetterFlag = asList.contains("flag_add_letter");
            owner.hasDigitFlag = asList.contains("flag_add_digit");
            owner.hasCardMask = asList.contains("card_mask.png");
        } catch (Exception ex) {
            Logger.error("Exception:" + ex.toString());
        }

        Logger.info("flag_add_letter:" + owner.hasLetterFlag + ", flag_add_digit:" + owner.hasDigitFlag
                + ", flag_add_small_card:" + owner.hasCardMask);

        if (owner.hasCardMask) {
            owner.cardMask = AssetUtils.loadDrawable(am, path + "/card_mask.png");
            owner.suitBubny = AssetUtils.loadDrawable(am, path + "/suits_bubny.png");
            owner.suitChervy = AssetUtils.loadDrawable(am, path + "/suits_chervy.png");
            owner.suitKresti = AssetUtils.loadDrawable(am, path + "/suits_kresti.png");
            owner.suitPiki = AssetUtils.loadDrawable(am, path + "/suits_piki.png");
        }

        // Values 2 to 14 and suits 1 to 4 give 13 × 4 = 52 drawCard calls, one per card.
        for (int value = 2; value < 15; value++) {

            for (int suit = 1; suit < 5; suit++) {
                owner.drawCard(deckName, value, suit, false);
            }

        }

        // Принудительно обновим экран
        MainActivity activity = owner.activity;
        activity.refreshScreen();

    }
}
