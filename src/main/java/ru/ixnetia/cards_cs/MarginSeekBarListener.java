/*
 * Drives the margin seek bar. Each progress change sets the margin and schedules a card resize 50
 * ms later. Releasing the bar saves the margin, hides the bar and registers for the next layout
 * pass, which then notifies the activity.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.applog.util.debug.log.Logger;

final class MarginSeekBarListener implements SeekBar.OnSeekBarChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    MainActivity activity;

    MarginSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.trace();

        activity.marginManager.saveMargin();
        seekBar.setVisibility(View.INVISIBLE);
        // The board takes the new size only once the slots have it, at the next layout pass.
        activity.marginManager.applyMargins();
        activity.stockSlot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so onMarginChanged runs once per release.
        activity.stockSlot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.onMarginChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.trace();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.debug("progress:" + progress);
        // The bar is inverted: progress 0 gives a margin of 50 and progress 50 gives a margin of
        // 0.
        activity.marginManager.margin = 50 - progress;
        Handler myHandler = new Handler();
        myHandler.postDelayed(new ApplyCardSizeTask(this), 50);
    }
}
