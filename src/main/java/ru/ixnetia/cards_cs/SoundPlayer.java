/*
 * Owns the SoundPool for game effects and an on/off switch read from the app_settings preferences.
 * The constructor builds the pool and posts LoadSoundsTask, which fills soundNames and soundIds.
 * playSound then finds an id by name prefix and plays it unless sound is off.
 */
package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import com.applog.util.debug.log.Logger;

public final class SoundPlayer {
    SoundPool soundPool;

    /**
     * Filled by LoadSoundsTask and null until that task runs. It is index-aligned with soundIds.
     */
    String[] soundNames;

    int[]   soundIds;
    MainActivity activity;

    /**
     * 1 means on; zero or below turns playback off. The value is stored under soundIs.
     */
    int       soundEnabled=1;

    SoundPlayer(MainActivity activity) {
        Logger.trace();
        this.activity = activity;
        this.soundEnabled = this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getInt("soundIs", this.soundEnabled);
        Logger.debug("isSound=" + soundEnabled);
        try {
            // Uses the builder on Lollipop and later and the older constructor otherwise. If
            // construction throws, soundPool stays null and only a debug line is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(10)
                        .build();
            } else {
                // Constructor for older API levels, with the same ten-stream limit and music stream
                // as the builder.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            Logger.debug("soundPool create succecc");
        }
        catch (Exception e){
            Logger.debug("soundPool create error: " + e.toString());
        }

        SharedPreferences pref = this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        int count_run = pref.getInt("count_run", 0); // колич запусков

        // A first run, with count_run at 0, turns sound on whatever the stored soundIs value is.
        if (count_run == 0)
            this.soundEnabled = 1; //первый старт включить звук (что обычно принято)
        Handler myHandler = new Handler();
        // Loading is posted rather than done inline, so both arrays stay unset until the task runs
        // on the handler's looper.
        myHandler.post(new LoadSoundsTask(this));
    }

    private int findSoundId(String strSound) {
        Logger.debug("strSound:" + strSound);
        // Matches by prefix in asset order, so "click" picks the first name starting with click.
        // No match returns -1.
        for (int i = 0, count = soundNames.length; i < count; i++) {
            if (soundNames[i].startsWith(strSound))
                return soundIds[i];
        }
        return -1;
    }

    final int playSound(String strSound, float leftVolume, float rightVolume) {
        Logger.debug("strSound:" + strSound);
        // Returns -1 when sound is off; otherwise it returns whatever the pool's play call gives.
        int streamId = -1; // какой индикатор воспроизведения записать для использования в затухании Sound?
        if (soundEnabled <= 0) {
            Logger.info("isSound:" + soundEnabled);
        } else {
            int soundId = this.findSoundId(strSound);
            streamId = soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1.0F);
        }
        return streamId;
    }

    final void playClickSound() {
        playSound("click", 1.0F, 1.0F);
    }

    /**
     * One card laid down, as in the deal.
     */
    final void playCardSound() {
        playSound("razd", 1.0F, 1.0F);
    }

    @SuppressLint("NewApi")
    final void loadSound(int idRaw) {
        Logger.trace();
        try {
            SoundPool newSoundPool;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                newSoundPool = new SoundPool.Builder()
                        .setMaxStreams(10)
                        .build();
            } else {
                newSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            newSoundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
            newSoundPool.load(activity, idRaw, 1);
            Logger.info("Success");
        }
        catch (Exception e) {
            Logger.error("Exception: " + e.toString());
        }
    }
}
