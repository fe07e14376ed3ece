package event;

import timing.TimeInfo;

/**
 * A tracker of the creative bound to one point of the playback timeline.
 */
public class EventTracker {
    public final TimeInfo eventType;

    public EventTracker(TimeInfo eventType) {
        this.eventType = eventType;
    }
}
