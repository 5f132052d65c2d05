/*
 * Run after a short delay by the margin seek bar listener, it re-applies the margins and then sets
 * each card view's size to the stock slot's measured width and height.
 */
package ru.ixnetia.cards_cs;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.applog.util.debug.log.Logger;

final class ApplyCardSizeTask implements Runnable {
    private MarginSeekBarListener listener;

    ApplyCardSizeTask(MarginSeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.marginManager.applyMargins();
        MainActivity activity = listener.activity;
        Logger.trace();
        int w;
        int h;

        w = activity.stockSlot.getMeasuredWidth();
        h = activity.stockSlot.getMeasuredHeight();
        Logger.info("w:h=" + w + ":" + h);
        // Cards are looked up by index from 1 to 52. If the lookup or layout of one card fails,
        // the exception is swallowed so the remaining cards are still resized.
        for (int i = 1; i <= 52; i++) {
            try {
                ImageView card = ListItem.getCardByIndex(activity.cardsLayout, i);
                ViewGroup.LayoutParams params = card.getLayoutParams();
                params.width = w;
                params.height = h;
                card.setLayoutParams(params);
            } catch (Exception ignored) {
            }
        }
    }
}
