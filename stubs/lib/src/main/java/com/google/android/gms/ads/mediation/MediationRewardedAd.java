// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.MediationRewardedAd).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
