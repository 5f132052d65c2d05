/*
 * Plays each sample the moment its pool reports it loaded, at full volume on both sides, with no
 * loop and normal rate. The load status is only logged.
 */
package ru.ixnetia.cards_cs;

import android.media.SoundPool;

import com.applog.util.debug.log.Logger;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    SoundLoadListener(SoundPlayer soundPlayer) {}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Logger.warn("soundId: " + sampleId + ", status = " + status);
        soundPool.play(sampleId, 1, 1, 0, 0, 1);
    }
}
