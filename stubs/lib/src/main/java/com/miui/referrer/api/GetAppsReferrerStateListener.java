// stand-in for Xiaomi's GetApps install referrer library (com.miui.referrer:homereferrer, not served): the listener
// type that the AppsFlyer SDK implements, so its classes load; the client itself is absent, which the SDK checks for.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
