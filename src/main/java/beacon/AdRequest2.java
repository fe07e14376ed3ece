package beacon;

import adcache.CreativeSlot;

import app.ads.config.tracking.BeaconType;
import app.ads.playback.ScreenMode;

/**
 * A beacon of a shown ad under the name the ad controllers build it by.
 */
public class AdRequest2 extends AdBeaconData {

    public AdRequest2(CreativeSlot slot, adcache.AdRequest2 request, BeaconType beaconType, ScreenMode screenMode, boolean soundEnabled, long time, double maxVisibility) {
        super(slot, request, beaconType, screenMode, soundEnabled, time, maxVisibility);
    }
}
