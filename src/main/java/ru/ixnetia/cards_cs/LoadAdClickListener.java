/*
 * Handles the offer dialog's ad button: it gets a rewarded ad object, builds an ad request,
 * registers a RewardedVideoListener and starts loading.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

import com.applog.util.debug.log.Logger;

final class LoadAdClickListener implements DialogInterface.OnClickListener
{
	private AutoStepController controller;

	LoadAdClickListener(AutoStepController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		 MainActivity activity2 = controller.activity;

		Logger.trace();

		activity2.rewardedAd = com.google.android.gms.internal.cr.a().a(activity2);

		
		// On devices where ListItem.isLicensedDevice() holds, the builder's b gets an extra device
		// string and a different ad unit is loaded.
		if (ListItem.isLicensedDevice())
		{
			activity2.adRequest = new com.google.android.gms.ads.e().b("YOUR_TEST_DEVICE_ID").a();
		}
		else
		{
			activity2.adRequest = new com.google.android.gms.ads.e().a();
		}

		activity2.rewardedAd.a(new RewardedVideoListener(activity2));

		if (ListItem.isLicensedDevice())
		{

			activity2.rewardedAd.a("ca-app-pub-3940256099942544/5224354917", activity2.adRequest);
		}
		else
		{
			activity2.rewardedAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", activity2.adRequest);
		}

	}
}
