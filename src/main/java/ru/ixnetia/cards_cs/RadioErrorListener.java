/*
 * The error callback that RadioPlayTask sets on the radio player; it shows a connection failure
 * message.
 */
package ru.ixnetia.cards_cs;

import android.media.MediaPlayer;

import com.applog.util.debug.log.Logger;

final class RadioErrorListener implements MediaPlayer.OnErrorListener
{
    private RadioStationPlayer owner;

    RadioErrorListener(RadioStationPlayer owner)
    {
        this.owner = owner;
    }

    public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
        Logger.trace();
        owner.activity.showMessage("Fail connect radio");
        // Returning false tells MediaPlayer the error was not handled.
        return false;
    }
}
