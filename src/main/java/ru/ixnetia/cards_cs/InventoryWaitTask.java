/*
 * Shows "Waiting Inventory" on the UI thread, then polls activity.inventoryFinished once a second
 * on a background thread for at most 25 tries. Back on the UI thread, it passes the flag and the
 * sound name to purchaseHandler.handlePurchaseResult.
 */
package ru.ixnetia.cards_cs;

import android.os.AsyncTask;

import com.applog.util.debug.log.Logger;

/**
 * Waits for the inventory and then passes the sound on.
 */
final class InventoryWaitTask extends AsyncTask
{

    private final String soundName;
    private BackSoundManager owner;

    InventoryWaitTask(BackSoundManager owner, String soundName)
    {
        this.owner = owner;
        this.soundName = soundName;
    }

    protected final Object doInBackground(Object[] arrayOfObject)
    {
        // The result is always null; onPostExecute reads the activity flag directly.
        return waitForInventory();
    }

    protected final void onPostExecute(Object void_)
    {
        super.onPostExecute((Void) void_);
        // If all 25 tries run out, the flag logged here and passed on is still false.
        Logger.verbose("Ожидание завершёно MA.inventoryFinished: " + owner.activity.inventoryFinished);
        owner.activity.purchaseHandler.handlePurchaseResult(owner.activity.inventoryFinished, soundName);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        owner.activity.showMessage("Waiting Inventory");
    }

    /**
     * Waits up to 25 seconds for the inventory to finish
     */
    private Void waitForInventory()
    {
        Logger.info("nameBackSound:" + soundName);
        // Each check comes after a sleep, so even an inventory that has already finished costs 1
        // s. The worst case is about 25 s.
        for (int i = 0; i < 25; i++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
            Logger.verbose("i: " + i);
            if (owner.activity.inventoryFinished) {
                break;
            }
        }

        return null;
    }
}
