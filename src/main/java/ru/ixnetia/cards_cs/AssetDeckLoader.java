/*
 * Runnable that the renderer posts from its constructor. It reads the "decks/prem", "decks/free"
 * and "decks/nov" asset listings into the renderer, then publishes as availableFreeDecks only the
 * free names that AssetUtils.exists finds.
 */
package ru.ixnetia.cards_cs;

import android.content.res.AssetManager;

import com.applog.util.debug.log.Logger;
import com.common.android.lib.util.AssetUtils;

import java.util.ArrayList;
import java.util.List;

final class AssetDeckLoader implements Runnable {

    private DeckRenderer owner;


    AssetDeckLoader(DeckRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Читаем списки ассетов
        owner.premiumDecks = AssetUtils.list(owner.activity.getAssets(), "decks/prem");
        owner.freeDecks = AssetUtils.list(owner.activity.getAssets(), "decks/free");
        owner.noveltyDecks = AssetUtils.list(owner.activity.getAssets(), "decks/nov");
        DeckRenderer renderer = owner;
        AssetManager assets = owner.activity.getAssets();
        String[] freeDecks = owner.freeDecks;
        Logger.trace();
        // Оставляем только бесплатные колоды, которые есть в assets
        List available = new ArrayList<>();
        for (String deck : freeDecks) {
            if (AssetUtils.exists(assets, deck)) {
                available.add(deck);
            }
        }
        // Assigned only after the loop, so isDeckAvailable sees either null and checks assets
        // itself, or the finished list.
        renderer.availableFreeDecks = available;
    }
}
