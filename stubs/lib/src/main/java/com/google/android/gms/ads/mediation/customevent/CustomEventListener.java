// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.customevent.CustomEventListener).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventListener {
    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();
}
