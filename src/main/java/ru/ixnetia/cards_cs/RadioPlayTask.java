package ru.ixnetia.cards_cs;

import android.media.MediaPlayer;

import com.applog.util.debug.log.Logger;

/**
 * Starts streaming a radio url into a new media player.
 */
final class RadioPlayTask implements Runnable
{
    private RadioStationPlayer owner;
    private final String url;

    RadioPlayTask(RadioStationPlayer owner, String url)
    {
        this.owner = owner; this.url = url;
    }

    public final void run(){
        try {
            Logger.debug("url: " + url);
            try {
                // Called before a new player replaces activity.mediaPlayer, since that one field
                // is the only place the player is held.
                owner.activity.stopPlayer();
                owner.activity.mediaPlayer = new MediaPlayer();
                owner.activity.mediaPlayer.setDataSource(url);
                owner.activity.mediaPlayer.setOnPreparedListener(new RadioPreparedListener(owner));
                owner.activity.mediaPlayer.setOnErrorListener(new RadioErrorListener(owner));
                // Prepares without blocking: playback starts in RadioPreparedListener, and
                // failures reach RadioErrorListener.
                owner.activity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Logger.error("Exception: " + e.toString());
                // If setup throws, the half-configured player is released and the field set to
                // null.
                owner.activity.stopPlayer();
            }
        } catch (Exception e) {
            Logger.error("Not playRun Exception: " + e.toString());
        }
    }
}
