/*
 * Loads every file in the assets sound folder into the player's SoundPool; the SoundPlayer
 * constructor posts this task. It fills the player's name array and an id array of the same
 * length, so the name at index i pairs with the id at index i.
 */
package ru.ixnetia.cards_cs;

import android.content.res.AssetFileDescriptor;

import com.applog.util.debug.log.Logger;

final class LoadSoundsTask implements Runnable {
    private SoundPlayer soundPlayer;

    LoadSoundsTask(SoundPlayer player) {
        this.soundPlayer = player;
    }

    @Override
    public void run() {
        SoundPlayer player = soundPlayer;
        Logger.trace();
        try {
            player.soundNames = player.activity.getAssets().list("sound");
            player.soundIds = new int[player.soundNames.length];
        }
        catch (Exception ex) {
            // If listing the folder fails, the task stops before loading any sound.
            Logger.error("Exception=" + ex.toString());
            return;
        }

        for(int i = 0; i < player.soundNames.length; i++) {

            String strSound = "sound/" + player.soundNames[i];
            Logger.info("sounds_list[" + i + "]: " + strSound);
            // The pool keeps its own copy of the descriptor, so this one is closed after the load.
            try (AssetFileDescriptor assetFileDescriptor = player.activity.getAssets().openFd(strSound)) {
                player.soundIds[i] = player.soundPool.load(assetFileDescriptor, 1);
                Logger.info("loadSound()" + strSound + " - success");
            }
            catch (Exception ex) {
                // A file that fails to load leaves its id at 0, and the loop goes on with the next
                // file.
                Logger.info("loadSound()" + strSound + " - failed");
                Logger.error("Exception=" + ex.toString());
            }
        }
    }
}
