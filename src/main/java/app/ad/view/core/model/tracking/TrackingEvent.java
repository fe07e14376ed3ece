package app.ad.view.core.model.tracking;

/**
 * The ad events that the creative's third-party tracking URLs are registered for.
 */
public enum TrackingEvent {
    LOADED,
    IMPRESSION,
    VIEWABLE_IMPRESSION,
    CLICK_BEACON,
    PAUSE,
    RESUME,
    REWIND,
    VT_100,
    CLOSE,
    ERROR
}
