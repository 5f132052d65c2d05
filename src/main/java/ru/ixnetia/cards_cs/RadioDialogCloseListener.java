/*
 * Dialog button listener that reaches the activity through the RadioStationPlayer it was built
 * with, and uses that owner's activity for the click sound and the resume.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class RadioDialogCloseListener implements DialogInterface.OnClickListener
{
    private RadioStationPlayer owner;

    RadioDialogCloseListener(RadioStationPlayer owner)
    {
        this.owner = owner;
    }

    /**
     * Plays the click sound and resumes the game that the list paused; the button press closes
     * the dialog.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.soundPlayer.playClickSound();
        owner.activity.resume();
    }
}
