package beacon;

import adcache.CreativeSlot;

import app.ads.config.tracking.BeaconType;
import app.ads.playback.ScreenMode;

import java.util.Map;

import timing.TimeInfo;

/**
 * One beacon of a shown ad, as the request controller sends it: the slot and the request it
 * belongs to, what happened (beaconType), the screen mode, the sound state, the playback time in
 * ms and the highest visibility seen. The fields below the constructor's are set by the sender
 * before the beacon goes out.
 */
public class AdBeaconData {
    public final CreativeSlot slot;
    public final adcache.AdRequest2 request;
    public final BeaconType beaconType;
    public final ScreenMode screenMode;
    public final boolean soundEnabled;
    public final long time;
    public final double maxVisibility;

    /** The timeline point the beacon reports, for play-time beacons. */
    public TimeInfo timing;
    /** Extra query parameters. */
    public Map params;
    public boolean skipped;
    /** Whether the server answers the click URL with a redirect to the landing page. */
    public boolean redirected = true;
    /** Whether the click has already been counted by a beacon of its own. */
    public boolean fired;
    public boolean beaconSent;

    public AdBeaconData(CreativeSlot slot, adcache.AdRequest2 request, BeaconType beaconType, ScreenMode screenMode, boolean soundEnabled, long time, double maxVisibility) {
        this.slot = slot;
        this.request = request;
        this.beaconType = beaconType;
        this.screenMode = screenMode;
        this.soundEnabled = soundEnabled;
        this.time = time;
        this.maxVisibility = maxVisibility;
    }
}
