package tracking;

/**
 * The SDK's clock: the worker pools, the ad request controller and the ad views read the current
 * time through it.
 */
public class ViewTracker {

    /** The wall-clock time in milliseconds. */
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
