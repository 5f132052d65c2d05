/*
 * Holds the card margin in pixels, restores it from the app_settings preferences and applies it to
 * every board slot view. On first use, with no saved value, it derives a margin from the screen
 * diagonal and saves it at once. The seek bar listener sets the margin field directly and then
 * calls applyMargins and saveMargin.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import com.applog.util.debug.log.Logger;
import com.lib.android.billing.util.ScreenUtils;

public final class CardMarginManager {
    /**
     * Package-visible so the seek bar listener can write it. A stored value below zero is treated
     * as unset.
     */
    int    margin;

    private MainActivity   activity;

    CardMarginManager(MainActivity activity) {
        Logger.trace();
        this.activity = activity;
        this.margin = this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("marginCards", -1);
        if (margin < 0) {
            try {
                double size = ScreenUtils.getScreenInches(this.activity);
                // Screens under 5.5 inches get 3. Larger screens get 1.5 per inch, truncated: a
                // 7-inch screen gives 10 and a 10.1-inch screen gives 15.
                if (size < 5.5) {
                    margin = 3;
                }
                else {
                    margin = (int) (size * 15 / 10);
                }
            }
            catch (Exception e) {
                // If the screen size cannot be read, margin keeps the -1 read from preferences,
                // and that value is what gets saved.
                ;
            }
            this.saveMargin();
        }
    }

    final void saveMargin() {
        Logger.trace();
        activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().
                putInt("marginCards", margin).apply();
    }

    public void applyMargins() {
        Logger.debug("marginCard:" + margin);

        applyMargin(activity.stockSlot, margin);
        applyMargin(activity.wasteSlot, margin);
        applyMargin(activity.deckBackView, margin);
        for (int i = 1; i <= 7; i++) {
            applyMargin(ListItem.getColumnSlot(activity.cardsLayout, i), margin);
        }
        for (int i = 1; i <= 4; i++) {
            applyMargin(ListItem.getFoundationSlot(activity.cardsLayout, i), margin);
        }
        // The six blank Space views are found by resource name and get the same margin on all four
        // sides as the slots.
        for (int i = 1; i <= 6; i++) {
            String s = "ru.ixnetia.cards_cs:id/blank" + i;
            int id = activity.getResources().getIdentifier(s, null, null);
            Space space = (Space) activity.findViewById(id);
            int m = margin;
            ViewGroup.LayoutParams lp = space.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) lp).setMargins(m, m, m, m);
            space.setLayoutParams(lp);
        }
    }

    private static void applyMargin(ImageView iv, int margin) {
        int m = margin;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) lp).setMargins(m, m, m, m);
        iv.setLayoutParams(lp);
    }
}
