package com.priveno.extras;

import android.widget.Toast;

import com.priveno.jungleboyadventure.R;

/**
 * Run on the UI thread after the bonus coins were granted: tells the player how many.
 */
public final class BonusCoinsToastRunnable implements Runnable {
    public final LevelCompleteWindow target;

    public BonusCoinsToastRunnable(LevelCompleteWindow target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // A Toast must be shown on the UI thread, which is why this is a Runnable. The reward
        // count fills the x_coin_toast format string.
        Toast.makeText(target.activity, target.activity.getString(R.string.x_coin_toast, new Object[]{target.watchAdsRewardCoins}), Toast.LENGTH_SHORT).show();
    }
}
