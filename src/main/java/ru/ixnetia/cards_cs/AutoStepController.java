/*
 * Runs the automatic move feature and its paid step allowance. runAutoStep scans card positions 1
 * to 9 in order and makes the first move it finds. The move's end listener then calls proceed,
 * which restarts activity.autoTimer while autoRunning holds. stop ends a run and saves autoSteps
 * under "AutoStep" in the "app_settings" preferences. When the allowance reaches zero, a dialog
 * offers a rewarded ad or a purchase, and a purchase flows through PurchaseResultListener and
 * ConsumeListener back into onPurchase, which sets the new allowance.
 */
package ru.ixnetia.cards_cs;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;
import com.base.app.lib.util.BillingResult;
import com.base.app.lib.util.ConsumeCallback;
import com.base.app.lib.util.PurchaseCallback;
import com.base.app.lib.util.PurchaseInfo;

public final class AutoStepController
{
	MainActivity activity;
	/**
	 * -1 means not loaded yet; updateAutoSteps reads the saved value only while this is negative.
	 */
	int autoSteps = -1;
	TextView autoStepLabel;
	boolean autoRunning = false;
	PurchaseCallback purchaseListener = new PurchaseResultListener(this);
	ConsumeCallback consumeListener = new ConsumeListener(this);
	/**
	 * Move keys that runAutoStep checks so it can skip a recent move.
	 */
	private RecentMoves history;

	AutoStepController(MainActivity activity2)
	{
		Logger.trace();

		activity = activity2;
		history = new RecentMoves(this);
		autoStepLabel = (TextView) activity.findViewById(R.id.tvAutoStep);

		updateAutoSteps(0);

	}

	public void updateAutoSteps(int proverka)
	{
		Logger.trace();
		
		if (autoSteps < 0)
		{
			// The first load falls back to 5 steps when nothing is saved.
			autoSteps = activity.getSharedPreferences("app_settings", 0).getInt("AutoStep", 5);
		}

		// A value of 1 raises the allowance to at least 5, so 2 becomes 5 while 8 stays; any other
		// value leaves it as loaded.
		if (proverka == 1)
		{
			if (autoSteps < 5)
				autoSteps = 5;
		}

		Logger.debug("iAutoStep: " + autoSteps);

	}

	/**
	 * Positions 1 to 7 take the column slot of that number, 8 takes the card left of the waste
	 * slot, and 9 opens the stock or resets it. A position with no usable move passes on to the
	 * next number, either through the loop or through a recursive call, and any number above 9
	 * ends the call with no move.
	 */
	public void runAutoStep(int step)
	{
		boolean found = true;
		int itmp = step;
		while (found)
		{
		
			Logger.info("iTmp: " + itmp);


			// Checked before any move, so a run started with no steps left goes straight to the
			// offer dialog.
			if (autoSteps <= 0)
			{

				Logger.trace();
				stop();

				new AlertDialog.Builder(activity)
					.setTitle(R.string.limit_auto_steps)
					.setMessage(R.string.buy_auto_steps)

				.setPositiveButton(R.string.get_10, new LoadAdClickListener(this))	

				.setNeutralButton(R.string.buy_100, new BuyHundredStepsClickListener(this))				
					
					.setNegativeButton(R.string.cancel, new CancelClickListener(this))			
					.show();
				return;
			}
			else
			{

				if (itmp > 0 && itmp < 8)
				{
					ImageView sl = ListItem.getColumnSlot(activity.mainLayout, itmp);
					// When isOnlyCardWithId reports true for id 0, the position is skipped through
					// the loop rather than a recursive call.
					if (!ListItem.isOnlyCardWithId(activity.cardsLayout, sl, 0))
					{
						ImageView v = ListItem.findCardOver(activity.cardsLayout, sl);
						if (v != null)
						{
							ImageView fIview = activity.findTarget(v);
							if (fIview != null)
							{

								// The key is "cardId;targetId", e.g. "12;30"; a move equal to one
								// in the history is skipped so a card is not passed back and forth
								// between the same two places.
								String vSt = v.getId() + ";" + fIview.getId();
								if (!history.entries.contains(vSt))
								{
									// Records the source column and the start point of the move
									// before it is started.
									activity.fromDeck = false;
									activity.sourceColumn =  (itmp);
									activity.startPoint = ListItem.getScreenPoint(v);
									activity.moveCard(v, fIview);
									// Remember only the two most recent moves
									history.entries.addFirst(vSt);
									if (history.entries.size() > 2)
										history.entries.removeLast();
									found=false;

									return;
								} else
								{

									itmp++;
									runAutoStep(itmp);
									return;
								}
							} else
							{

								itmp++;
								runAutoStep(itmp);
								return;
							}
						} else
						{

							itmp++;
							runAutoStep(itmp);
							return;
						}
					}
					else
					{

						itmp++;
						continue;
					}

				}
				else if (itmp == 8)
				{
							ImageView v = ListItem.findLeftNeighbor(activity.cardsLayout, activity.wasteSlot, activity.cardWidth);

							// When the result is the waste slot itself, there is no card to try
							// and the loop goes on to position 9.
							if (v != activity.wasteSlot)
							{
								ImageView iv = activity.findTarget(v);

								if (iv != null)
								{
									Logger.debug("v:" + v.getId() + ", to_iv:" + iv.getId());
									activity.fromDeck = true;
									activity.startPoint = ListItem.getScreenPoint(v);
									activity.moveCard(v, iv);
									found = false;

									return;
								} else
								{

									itmp++;
									runAutoStep(itmp);
									return;
								}
							} else
							{
								itmp++;
								continue;
							}

				}
				else if (itmp == 9)
				{				

					// Stops the run when neither scan finds a card with a target, so the stock is
					// not turned over without end.
					boolean has_future = hasFoundationMove() || hasFreeSlotMove();
					if (!has_future){
						found = false;
						stop();
						activity.showMessage("More effective steps are not present");
						return;
					}

					ImageView v = ListItem.findRightNeighbor(activity.cardsLayout, activity.stockSlot, activity.cardWidth);

					Logger.debug("v:" + v.getId());
					// A result equal to the stock slot means there is no card there, so the stock
					// is reset instead of a card being opened.
					if (v != activity.stockSlot)
					{
						activity.startPoint = ListItem.getScreenPoint(v);
						activity.openCard(v);
						found = false;
					} else
					{
						activity.resetStock();
						found = false;
					}
					return;
				}
				// Reached for any position above 9.
				return;
			
		}

	}
	}

	/** Ends an auto run and keeps the steps left. */
	public void stop()
	{
		Logger.trace();
		autoRunning = false;
		activity.autoTimer.cancel();
		activity.getSharedPreferences("app_settings", 0).edit().putInt("AutoStep", autoSteps).apply();
	}

	/** Goes on with an auto run once a move or a turn has ended. */
	public void proceed()
	{
		// Move end listeners call this for every move; outside an auto run the timer is left
		// alone.
		if (!autoRunning)
			return;
		// The old timer is cancelled first so that two timers do not run side by side.
		activity.autoTimer.cancel();
		activity.autoTimer = new AutoStepTimer(this).start();
	}

	private boolean hasFoundationMove()
	{
		Logger.trace();

		// Scans card indexes 52 down to 1 and returns true at the first card right of the waste
		// slot that has a target.
		for (int i = 52; i > 0; --i)
		{
			ImageView v = ListItem.getCardByIndex(activity.cardsLayout, i);
			if (ListItem.isAdjacentRight(activity.wasteSlot, v, activity.cardWidth))
			{
				ImageView iv = activity.findTarget(v);
				if (iv != null)
				{
					Logger.debug("v:" + v.getId() + ", to_iv:" + iv.getId());
					return true;
				}
			}
		}
		return false;
	}

	private boolean hasFreeSlotMove()
	{
		Logger.trace();

		// Same scan as hasFoundationMove, but for cards left of the stock slot.
		for (int i = 52; i > 0; --i)
		{
			ImageView v = ListItem.getCardByIndex(activity.cardsLayout, i);
			if (ListItem.isAdjacentLeft(activity.stockSlot, v, activity.cardWidth))
			{
				ImageView iv = activity.findTarget(v);
				if (iv != null)
				{
					Logger.debug("v:" + v.getId() + ", to_iv:" + iv.getId());
					return true;
				}
			}
		}
		return false;
	}

	public void onPurchase(BillingResult arg0, PurchaseInfo info)
	{
		Logger.trace();
		// Stops the run first, so a purchase never resumes an auto run by itself.
		activity.autoStepController.stop();
		String product, mess, title;
		if (arg0.isFailure())
		{
			title = activity.getString(R.string.purchase_error);
			activity.showError(title);
		} else
		{
			product = info.getProductId();
			Logger.debug("product:" + product);
			// The allowance is replaced, not added to: 3 steps left plus "autostep_100" gives 100.
			// An unknown product keeps the old value but still shows the thanks.
			if (product.equals("autostep_100"))
				autoSteps = 100;
			if (product.equals("autostep_1000"))
				autoSteps = 1000;
			Logger.debug("iAutoStep:" + autoSteps);
			// Saved at once so the new value survives a restart even without a later stop.
			activity.getSharedPreferences("app_settings", 0).edit().putInt("AutoStep", autoSteps).apply();
			autoStepLabel.setText(" " + autoSteps + " ");

			mess = "\n" + activity.getString(R.string.purchase_thank) + " " + product;
			mess += "\n\n" + activity.getString(R.string.limit_auto_steps_ist) + autoSteps + "\n";
			activity.showMessage(mess);
		}

	}

}
