// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.Adapter): base of a mediation adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

/**
 * Lacks the banner, interstitial and native loads of Google's base class.
 */
public abstract class Adapter {
    public abstract void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

    public abstract VersionInfo getSDKVersionInfo();

    public abstract VersionInfo getVersionInfo();

    public void loadRewardedAd(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        callback.onFailure(getClass().getSimpleName() + " does not support rewarded ads.");
    }
}
