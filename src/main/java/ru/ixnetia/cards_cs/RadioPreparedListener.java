package ru.ixnetia.cards_cs;

import android.media.MediaPlayer;

import com.applog.util.debug.log.Logger;

/**
 * Starts the radio quietly and in a loop once it is prepared.
 */
final class RadioPreparedListener implements MediaPlayer.OnPreparedListener
{
    /**
     * The owner argument is not stored.
     */
    RadioPreparedListener(RadioStationPlayer owner)
    {
    }

    public final void onPrepared(MediaPlayer mp)
    {
        Logger.debug("");
        // Both channels at 0.1 of full volume, looping until stopped.
        mp.setVolume(0.1F, 0.1F);
        mp.setLooping(true);
        mp.start();
    }
}
