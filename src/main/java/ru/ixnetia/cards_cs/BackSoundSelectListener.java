/*
 * Maps the tapped dialog item to a sound name and acts on it: the off item stops the player and
 * clears the saved back_sound, an allowed sound plays at once, and any other sound goes through
 * the inventory wait. Every branch then plays the click sound and resumes the game.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.DialogInterface;

import com.applog.util.debug.log.Logger;

import java.util.Locale;

/**
 * Handles the choice of a background sound in the dialog, and resumes the game that the list
 * paused.
 */
final class BackSoundSelectListener implements DialogInterface.OnClickListener
{
    private BackSoundManager owner;

    BackSoundSelectListener(BackSoundManager owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item)
    {
        Logger.verbose("onClick() item: " + item);
        // The item name is the asset file name up to its first dot, so "Rain Night.mp3" gives
        // "Rain Night".
        String itemName = owner.sounds[item].split("\\.")[0];
        Logger.verbose("onClick() itemName: " + itemName);

        // "Rain Night" becomes "sounds_rain_night". Locale.ENGLISH keeps the lower-casing the same
        // whatever the device locale is.
        String nameSound = "sounds_" + itemName.replace(" ", "_").toLowerCase(Locale.ENGLISH);
        Logger.verbose("onClick() nameSound: " + nameSound);

        owner.activity.showMessage("Select : " + itemName.replace("_", " "));

        // The off check uses the raw item name, before the prefix and lower-casing, and ignores
        // case.
        if (itemName.equalsIgnoreCase("Background_sound_off")) {
            BackSoundManager manager = owner.activity.backSoundManager;
            Logger.debug("");
            manager.activity.stopPlayer();
            manager.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_sound", "").apply();
        } else if (ListItem.isAllowedSound(nameSound)) {
            owner.activity.backSoundManager.setBackSound(nameSound);
        } else
            owner.waitThenPlay(nameSound);
        owner.activity.soundPlayer.playClickSound();
        owner.activity.resume();
    }
}
