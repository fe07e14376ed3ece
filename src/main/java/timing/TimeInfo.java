package timing;

/**
 * A point of the ad's playback timeline that beacons and trackers are keyed on: the playback
 * time in milliseconds, and the share of the ad that must be visible for it to count.
 */
public class TimeInfo {
    public final long timeMs;
    public final double visibleRatio;

    public TimeInfo(long timeMs, double visibleRatio) {
        this.timeMs = timeMs;
        this.visibleRatio = visibleRatio;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeInfo)) {
            return false;
        }
        TimeInfo other = (TimeInfo) o;
        return timeMs == other.timeMs && visibleRatio == other.visibleRatio;
    }

    @Override
    public int hashCode() {
        return (int) (timeMs ^ (timeMs >>> 32)) * 31 + Double.valueOf(visibleRatio).hashCode();
    }
}
