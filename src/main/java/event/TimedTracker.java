package event;

import timing.TimeInfo;

/**
 * A tracking entry of the creative that fires at one point of the playback timeline.
 */
public class TimedTracker {
    public final TimeInfo eventType;

    public TimedTracker(TimeInfo eventType) {
        this.eventType = eventType;
    }
}
