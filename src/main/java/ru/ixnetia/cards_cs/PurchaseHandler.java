/*
 * Acts on a finished purchase. A confirmed product is switched on; otherwise the user is told and
 * the standard product is restored. Products are routed by name prefix: deck names go to the deck
 * renderer and sounds names to the background sound manager.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;

import com.applog.util.debug.log.Logger;

public final class PurchaseHandler {
    MainActivity activity;

    PurchaseHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method changes the theme,
     *
     * @param res - logical parameter
     * @param nameProduct - name bought product
     */
    final void handlePurchaseResult(Boolean res, String nameProduct) {
        Logger.debug("res: " + res + ", nameProduct: " + nameProduct);
        // Only a true result with an inventory already loaded counts as confirmed. Anything else
        // takes the unconfirmed path.
        if (activity.inventory != null && res) {
            actived(nameProduct);
        }
        else {
            handleUnconfirmedPurchase(nameProduct);
        }
    }

    private void handleUnconfirmedPurchase(String nameProduct) {
        Logger.debug("not\u0421onfirmed() nameProduct: " + nameProduct);
        activity.showToast(activity.getString(R.string.purchase_notConfirmed) + ": " + ListItem.capitalizeName(nameProduct));
        setStandartProduct(nameProduct);
    }

    private void actived(String nameProduct) {
        Logger.debug("actived() nameProduct: " + nameProduct);
        // The two prefix checks are independent, so a name matching neither prefix changes nothing
        // here.
        if (nameProduct.startsWith("deck")){
            activity.deckRenderer.currentDeck = nameProduct;
            activity.backgroundManager.applyBackground();
            activity.deckRenderer.selectDeck(nameProduct);
        }
        if (nameProduct.startsWith("sounds")) {
            activity.backSoundManager.setBackSound(nameProduct);
        }
    }

    private void setStandartProduct(String nameProduct) {
        Logger.debug("setStandartProduct() nameProduct: " + nameProduct);
        // For sounds, only the saved back_sound preference is cleared. For any other name the deck
        // falls back to the default folder and the background is reapplied.
        if (nameProduct.startsWith("sounds")) {
            BackSoundManager backSound = activity.backSoundManager;
            Logger.trace();
            backSound.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
                    .putString("back_sound", "").apply();
        }
        else {
            activity.deckRenderer.currentDeck = DeckRenderer.getDeckFolderName();
            activity.backgroundManager.applyBackground();
            activity.deckRenderer.setCurrentDeck(activity.deckRenderer.currentDeck);
        }
    }
}
