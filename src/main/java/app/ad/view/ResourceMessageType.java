package app.ad.view;

/**
 * Kinds of SDK_SPECIFIED message, in the "__" field. The first two stream a cached file.
 */
public enum ResourceMessageType {
    STREAM_SHARED_RESOURCE(1),
    STREAM_AD_RESOURCE(2),
    PRELOAD_RESOURCE(3);

    public final int value;

    ResourceMessageType(int value) {
        this.value = value;
    }
}
