/*
 * Handles rewarded video ad callbacks for the activity. A reward adds ten autosteps, saves the new
 * count, and updates the label and a thank-you message. A load failure shows a short message.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.SharedPreferences;

import com.applog.util.debug.log.Logger;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class RewardedVideoListener implements RewardedVideoAdListener {
    private MainActivity activity;

    RewardedVideoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Logger.trace();
        activity.rewardedAd.notifyReward();
        // The new count is saved under AutoStep right after the increase, so 5 becomes 15 and 15
        // is stored.
        activity.autoStepController.autoSteps += 10;
        SharedPreferences spref = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        spref.edit().putInt("AutoStep", activity.autoStepController.autoSteps).apply();
        activity.autoStepController.autoStepLabel.setText(" " + activity.autoStepController.autoSteps + " ");
        activity.showMessage("\n\n" + activity.getString(R.string.advertising_video_thank) + "\n\n" + activity.getString(R.string.limit_auto_steps_ist) + activity.autoStepController.autoSteps + "\n\n");
    }

    @Override
    public void d() {
        Logger.trace();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        // The error code is only logged; the message shown is the same for every code.
        Logger.debug("Failed: " + error);
        activity.showMessage("Failed load video");
    }

    @Override
    public void e() {
        Logger.trace();
    }

    @Override
    public void a() {
        Logger.trace();
        activity.rewardedAd.a();
        Logger.info("rewardedAd show");
    }

    @Override
    public void b() {
        Logger.trace();
    }

    @Override
    public void c() {
        Logger.trace();
    }
}
