package app.ad.sdk.core.cache;

/**
 * How urgently a resource download is wanted. Later constants rank higher; a higher priority
 * retries a failed download sooner.
 */
public enum DownloadPriority {
    DEFAULT,
    HIGH,
    HIGHEST;

    /** Negative when a ranks below b, zero when equal, positive when above. */
    public static int compare(DownloadPriority a, DownloadPriority b) {
        return a.ordinal() - b.ordinal();
    }
}
