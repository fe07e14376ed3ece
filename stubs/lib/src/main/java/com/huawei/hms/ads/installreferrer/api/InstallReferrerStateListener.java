// stand-in for Huawei's install referrer library (com.huawei.hms:ads-installreferrer, not served): the listener type
// that the Branch SDK implements, so its classes load; the client itself is absent, which the SDK checks for.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
