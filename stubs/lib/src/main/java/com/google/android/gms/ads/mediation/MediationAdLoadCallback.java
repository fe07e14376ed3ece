// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.MediationAdLoadCallback).
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<AdT, CallbackT> {
    CallbackT onSuccess(AdT ad);

    void onFailure(String error);
}
