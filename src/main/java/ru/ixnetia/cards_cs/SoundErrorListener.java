/*
 * Handles errors on the back-sound player. In flac mode it switches to mp3 and saves flac as 0, so
 * later launches start with mp3. It then tells the user and replays the same sound. In mp3 mode it
 * only logs, so a failing mp3 does not retry in a loop.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.media.MediaPlayer;

import com.applog.util.debug.log.Logger;

/**
 * Falls back from flac to mp3 when the sound fails to play.
 */
final class SoundErrorListener implements MediaPlayer.OnErrorListener
{
    private BackSoundManager owner;
    private final String soundName;

    SoundErrorListener(BackSoundManager owner, String soundName)
    {
        this.owner = owner;
        this.soundName = soundName;
    }

    public final boolean onError(MediaPlayer mp, int i, int i1)
    {
        Logger.error("Fail connect sound file: " + soundName);
        if (owner.flacMode > 0) {
            owner.flacMode = 0;
            owner.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).
                    edit().putInt("flac", owner.flacMode).apply();
            owner.activity.showMessage("Device fail play sound flac. Play sound mp3.");
            // resumeBackSound adds the extension itself, .mp3 now that flacMode is 0, so it is
            // given the name without one.
            String namePureFlac = ListItem.stripExtension(soundName);
            // resumeBackSound returns early when back sound is disabled, and then no retry
            // happens.
            owner.resumeBackSound(namePureFlac);
        }
        return false;
    }
}
