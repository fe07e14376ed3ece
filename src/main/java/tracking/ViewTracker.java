package tracking;

/**
 * The SDK's clock: the loader, the request controller and the retry workers read the current
 * time from it.
 */
public class ViewTracker {

    public long currentTime() {
        return System.currentTimeMillis();
    }
}
