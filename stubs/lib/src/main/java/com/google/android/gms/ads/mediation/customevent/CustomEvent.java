// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.customevent.CustomEvent).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
