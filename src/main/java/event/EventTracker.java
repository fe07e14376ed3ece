package event;

import app.ads.config.tracking.BeaconType;

import timing.TimeInfo;

/**
 * A beacon of the creative bound to one point of the playback timeline: when playback reaches
 * eventType, a beacon of beaconType is sent.
 */
public class EventTracker {
    public final TimeInfo eventType;
    public final BeaconType beaconType;

    public EventTracker(TimeInfo eventType, BeaconType beaconType) {
        this.eventType = eventType;
        this.beaconType = beaconType;
    }
}
