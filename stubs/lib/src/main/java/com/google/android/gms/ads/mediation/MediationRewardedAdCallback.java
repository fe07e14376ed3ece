// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.MediationRewardedAdCallback).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onVideoStart();

    void onAdFailedToShow(String error);

    void onUserEarnedReward(RewardItem rewardItem);
}
