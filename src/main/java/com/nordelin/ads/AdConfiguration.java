package com.nordelin.ads;

import com.nordelin.ads.vast.VastAd;

import java.io.Serializable;

/** A loaded ad and its placement's settings; travels to FullscreenActivity as an intent extra. */
public class AdConfiguration implements Serializable {
    private final VastAd vastAd;
    private final PlacementInfo placementInfo;

    public AdConfiguration(VastAd vastAd, PlacementInfo placementInfo) {
        this.vastAd = vastAd;
        this.placementInfo = placementInfo;
    }

    public VastAd getVastAd() {
        return vastAd;
    }

    public PlacementInfo getPlacementInfo() {
        return placementInfo;
    }
}
