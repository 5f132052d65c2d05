/*
 * Builds sample card images from one drawable and places them in the activity's views. run asks
 * the owning DeckRenderer to rotate the drawable 180 degrees and makes two labelled copies, "A"
 * and "K", for the empty slots. It then overlays a click icon and an arrow icon on the rotated
 * base to make two hint images. Finally it shows the plain rotated base as the deck image.
 */
package ru.ixnetia.cards_cs;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

final class CardImagesSetter implements Runnable {

    /**
     * Source image: every sample built in run starts from its rotated copy, never from this
     * drawable directly.
     */
    private final Drawable cardDrawable;
    private DeckRenderer owner;

    /**
     * Конструктор
     * @param drawable Картинка
     */
    CardImagesSetter(DeckRenderer owner, Drawable drawable) {
        this.owner = owner;
        this.cardDrawable = drawable;

    }

    @Override
    public final void run() {

        Logger.trace();

        // Нарисуем карты-образцы для интерфейса
        Drawable drawableBase = owner.rotate180(cardDrawable);
        Drawable dragCard1 = owner.drawSymbolLabel("A", drawableBase);
        Drawable dragCard2 = owner.drawSymbolLabel("K", drawableBase);

        // An exception anywhere in this block is only logged as a warning and ends the remaining
        // assignments, so views set before the failure keep their new images and later ones keep
        // their old images.
        try {

            // Column slots 1 to 7 show the K sample, and foundation slots 1 to 4 show the A sample.
            for (int i = 1; i <= 7; i++) {
                ImageView b = ListItem.getColumnSlot(owner.activity.cardsLayout, i);
                b.setImageDrawable(dragCard2);
            }

            for (int i = 1; i <= 4; i++) {
                ImageView b = ListItem.getFoundationSlot(owner.activity.cardsLayout, i);
                b.setImageDrawable(dragCard1);
            }

            // Накладываем значок нажатия на карту
            int clickIconId = R.drawable.click;
            Drawable clickDrawable = owner.getDrawableCompat(clickIconId);
            Drawable clickedCard = owner.overlayScaled(drawableBase, clickDrawable, 1.0);
            owner.activity.clickCardImage.setImageDrawable(clickedCard);

            int arrowIconId = R.drawable.arrow_rigth;
            Drawable arrowDrawable = owner.getDrawableCompat(arrowIconId);
            // The arrow is overlaid with factor 2.0 and the click icon with 1.0; how the factor
            // sizes the icon is decided in overlayScaled.
            arrowDrawable = owner.overlayScaled(drawableBase, arrowDrawable, 2.0);
            owner.activity.arrowCardImage.setImageDrawable(arrowDrawable);

            owner.activity.deckCardImage.setImageDrawable(drawableBase);

        } catch (Exception ex) {
            Logger.warn("Exception:" + ex.toString());
        }

    }
}
