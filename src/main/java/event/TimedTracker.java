package event;

import app.ad.view.core.model.tracking.TrackingEvent;

import timing.TimeInfo;

/**
 * A third-party tracking URL of the creative, fired either when playback reaches eventType or on
 * the ad event event (the other one is null).
 */
public class TimedTracker {
    public final TimeInfo eventType;
    public final TrackingEvent event;
    public final String url;

    public TimedTracker(TimeInfo eventType, TrackingEvent event, String url) {
        this.eventType = eventType;
        this.event = event;
        this.url = url;
    }
}
