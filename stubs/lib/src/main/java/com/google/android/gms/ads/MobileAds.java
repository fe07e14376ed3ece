// stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): SDK start-up and version.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static String getVersionString() {
        return "20.6.0";
    }
}
