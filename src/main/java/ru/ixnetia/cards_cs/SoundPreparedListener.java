/*
 * Runs when prepareAsync from DriveSoundRunnable finishes. It starts the back sound quietly and
 * looping, tells the user which file connected, and sends a download statistic for it.
 */
package ru.ixnetia.cards_cs;

import android.media.MediaPlayer;

import com.applog.util.debug.log.Logger;

/**
 * Call when media ready to be played
 */
final class SoundPreparedListener implements MediaPlayer.OnPreparedListener
{
    private BackSoundManager owner;
    private final String soundName;

    SoundPreparedListener(BackSoundManager owner, String soundName)
    {
        this.owner = owner;
        this.soundName = soundName;
    }

    public final void onPrepared(MediaPlayer mp)
    {
        Logger.debug("");
        // Each channel plays at a tenth of full volume.
        mp.setVolume(0.1F, 0.1F);
        mp.setLooping(true);
        mp.start();
        this.owner.activity.showMessage("Success connect sound: " + this.soundName);
        // soundName includes its extension, so the statistic is recorded per file type.
        new StatsSender().sendStats(this.soundName, "add_downloads");
    }
}
