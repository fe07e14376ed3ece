package event;

import timing.TimeInfo;

/**
 * The play-time point a creative's time events and timed trackers are keyed on; the creative
 * hands these out as its timings.
 */
public class EventType extends TimeInfo {

    public EventType(long timeMs, double visibleRatio) {
        super(timeMs, visibleRatio);
    }
}
