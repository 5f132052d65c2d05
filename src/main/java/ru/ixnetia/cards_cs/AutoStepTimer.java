/*
 * Waits 400 ms once, doing nothing on ticks, then asks the controller for one more auto step.
 */
package ru.ixnetia.cards_cs;

import android.os.CountDownTimer;

/**
 * The pause between two moves of an auto run; it is longer than a card's turn, so the next step
 * sees the columns as they end.
 */
final class AutoStepTimer extends CountDownTimer
{
	private AutoStepController controller;

	AutoStepTimer(AutoStepController controller)
	{
		super(400, 400);
		this.controller = controller;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		// If autoRunning was cleared during the wait, the run ends here with no further step.
		if (controller.autoRunning)
			controller.runAutoStep(1);
	}
}
