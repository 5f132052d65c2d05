/*
 * Turns the tapped item into a station name. The off item stops the player and clears back_radio.
 * Any other item plays that station, saves it as back_radio and clears back_sound, so a radio
 * choice replaces any stored back sound. Every branch then plays the click sound and resumes the
 * game.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.DialogInterface;

import com.applog.util.debug.log.Logger;

import java.util.Locale;

/**
 * Handles the choice of a radio station in the dialog, and resumes the game that the list paused.
 */
final class RadioSelectListener implements DialogInterface.OnClickListener
{
    private RadioStationPlayer owner;

    RadioSelectListener(RadioStationPlayer owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item)
    {
        Logger.verbose("item: " + item);
        // The station name is the thumb file name up to its first dot.
        String itemName = this.owner.thumbNames[item].split("\\.")[0];
        Logger.verbose("itemName: " + itemName);

        // "Jazz FM.png" would give "jazz_fm". Unlike back sounds, no prefix is added.
        String nameRadio = itemName.replace(" ", "_").toLowerCase(Locale.ENGLISH);
        Logger.verbose("nameRadio: " + nameRadio);

        this.owner.activity.showMessage("Select : " + itemName.replace("_", " "));

        // The off check uses the raw item name, before lower-casing, and ignores case.
        if (itemName.equalsIgnoreCase("_BackRadio_Off")) {
            Logger.trace();
            this.owner.activity.stopPlayer();
            this.owner.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_radio", "").apply();
        } else {
            Logger.debug("nameBackRadio: " + nameRadio);
            this.owner.playStation(nameRadio);
            // Each preference is written with its own edit and apply.
            this.owner.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_radio", nameRadio).apply();
            this.owner.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("back_sound", "").apply();
        }

        this.owner.activity.soundPlayer.playClickSound();
        this.owner.activity.resume();
    }
}
