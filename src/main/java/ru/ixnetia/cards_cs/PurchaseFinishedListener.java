/*
 * Reacts to the end of a purchase. A failure only shows the purchase_error message. A success
 * thanks the user by SKU, reports an add_purchase event through StatsSender, and activates the
 * product.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.lib.core.support.util.OnPurchaseFinishedListener;
import com.lib.core.support.util.Purchase;
import com.lib.core.support.util.PurchaseResult;

final class PurchaseFinishedListener implements OnPurchaseFinishedListener {
	private MainActivity activity;

	PurchaseFinishedListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onPurchaseFinished(PurchaseResult purchaseResult, Purchase purchase) {
		Logger.trace();
		if (purchaseResult.isFailure()) {
			Logger.info("isFailure: " + purchaseResult.isFailure());
			this.activity.showMessage(this.activity.getString(R.string.purchase_error));
			return;
		}
		String product = purchase.getSku();
		Logger.info("product: " + product);
		PurchaseHandler purchaseHandler = this.activity.purchaseHandler;
		String nameProduct2 = product;
		Logger.debug("nameProduct:" + nameProduct2);
		purchaseHandler.activity.showMessage(purchaseHandler.activity.getString(R.string.purchase_thank) + ": "
		        + nameProduct2);
		new StatsSender().sendStats(nameProduct2, "add_purchase");
		// Order matters: currentDeck is set before applyBackground, which reads it, and the deck
		// prefix lets applyBackground use the name without converting it.
		if (nameProduct2.startsWith("deck")) {
			purchaseHandler.activity.deckRenderer.currentDeck = nameProduct2;
			purchaseHandler.activity.backgroundManager.applyBackground();
			purchaseHandler.activity.deckRenderer.selectDeck(nameProduct2);
		}
		// A SKU that starts with neither prefix gets only the message and the stats event.
		if (nameProduct2.startsWith("sounds")) {
			purchaseHandler.activity.backSoundManager.setBackSound(nameProduct2);
		}
	}
}
