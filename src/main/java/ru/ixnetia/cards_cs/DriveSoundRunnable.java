/*
 * Posted by BackSoundManager.playFromDrive. It stops the current player, puts a new MediaPlayer in
 * activity.mediaPlayer, points it at a drive URL built from the file name, sets the listeners and
 * prepares asynchronously. Playback starts in SoundPreparedListener. A later failure goes to
 * SoundErrorListener, which may retry as mp3.
 */
package ru.ixnetia.cards_cs;

import android.media.MediaPlayer;

import com.applog.util.debug.log.Logger;

/**
 * Streams a back sound file from drive into a new media player.
 */
final class DriveSoundRunnable implements Runnable
{

    private final String soundName;
    private BackSoundManager owner;

    DriveSoundRunnable(BackSoundManager owner, String soundName)
    {
        this.owner = owner;
        this.soundName = soundName;
    }

    public final void run() {
        try {
            // The old player is stopped before the field is replaced by the new one.
            owner.activity.stopPlayer();
            owner.activity.mediaPlayer = new MediaPlayer();
            Logger.debug("file: " + soundName);
            try {
                // soundName already carries the .flac or .mp3 extension chosen by fileExtension,
                // so the URL is looked up per file type.
                String url = ListItem.getDriveUrl(ListItem.getDriveId(soundName));
                owner.activity.mediaPlayer.setDataSource(url);
                owner.activity.mediaPlayer.setOnPreparedListener(new SoundPreparedListener(owner, soundName));
                owner.activity.mediaPlayer.setOnErrorListener(new SoundErrorListener(owner, soundName));
                // prepareAsync returns at once, and failures during preparation reach the error
                // listener, not this catch.
                owner.activity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Logger.error("Exception: " + e.toString());
                // If setup throws, the unprepared player is released and the field set to null.
                owner.activity.stopPlayer();
            }
        } catch (Exception e) {
            // The outer catch covers failures of stopPlayer and of creating the MediaPlayer,
            // including the stopPlayer call in the inner catch.
            Logger.error("Not playRun Exception: " + e.toString());
        }
    }
}
