// stand-in for Google Mobile Ads (com.google.android.gms.ads.AdFormat): ad formats a mediation configuration names.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, NATIVE
}
