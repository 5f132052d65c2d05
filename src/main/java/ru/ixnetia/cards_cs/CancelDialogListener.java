package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    private BackSoundManager owner;

    CancelDialogListener(BackSoundManager owner)
    {
        this.owner = owner;
    }

    /**
     * Plays the click sound and nothing else; the button press closes the dialog.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.soundPlayer.playClickSound();
    }
}
