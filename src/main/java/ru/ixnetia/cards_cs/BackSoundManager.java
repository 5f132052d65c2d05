package ru.ixnetia.cards_cs;

import android.content.Context;
import android.os.Handler;

import com.applog.util.debug.log.Logger;
import com.common.android.lib.util.AssetUtils;

/**
 * Class for play backSound
 */
public final class BackSoundManager
{
    MainActivity activity;
    String[] sounds;
    /**
     * A value above 0 picks .flac files; SoundErrorListener resets it to 0 after a failed flac
     * play.
     */
    int flacMode;

    BackSoundManager(MainActivity act)
    {
        activity = act;
        // flac first, until SoundErrorListener saves 0 after a flac that failed to play
        flacMode = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("flac", 1);
        // The select dialog's item index is used directly as an index into this array.
        sounds = AssetUtils.list(activity.getAssets(), "backsounds/thumb");
        for (int i = 0; i < this.sounds.length; i++) {
            Logger.verbose("readAsset: " + sounds[i]);
        }
    }

    /**
     * Waits for the inventory before handing the sound on
     */
    public final void waitThenPlay(String nameBackSound)
    {
        Logger.trace();
        new InventoryWaitTask(this, nameBackSound).execute(new String[]{nameBackSound});
    }

    /**
     * Check extension of file: mp3/flac
     *
     * @return .flac in flac mode, otherwise .mp3
     */
    private String fileExtension()
    {
        Logger.debug("");
        String flacExtension = ".mp3";
        if (flacMode > 0)
            flacExtension = ".flac";

        return flacExtension;
    }

    final void setBackSound(String nameBackSound)
    {
        Logger.debug("nameBackSound: " + nameBackSound);
        // e.g. "sounds_rain" with flacMode 1 plays "sounds_rain.flac".
        String ext = fileExtension();
        playFromDrive(nameBackSound + ext);
        // Saving a back sound clears back_radio, mirroring RadioSelectListener.
        this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_sound", nameBackSound).apply();
        this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_radio", "").apply();
    }

    /**
     * Plays the backSound again if back sound is enabled
     */
    final void resumeBackSound(String nameBackSound)
    {
        Logger.debug("nameBackSound: " + nameBackSound);

        // Does nothing while back sound is disabled, and unlike setBackSound it never saves the
        // choice.
        if (!this.activity.isBackSoundEnabled()) return;

        String ext = fileExtension();
        playFromDrive(nameBackSound + ext);
    }


    /**
     * Posted to a Handler on the calling thread's looper, so the player is built after the current
     * call returns.
     */
    private void playFromDrive(String backSound)
    {
        Logger.debug("file: " + backSound);
        // Start playback from drive via a Handler
        new Handler().post(new DriveSoundRunnable(this, backSound));
    }
}
