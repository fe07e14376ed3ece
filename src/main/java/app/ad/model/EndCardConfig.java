package app.ad.model;

/**
 * The playback point at which the creative's cached video is pinned: none, the start
 * (impression) or the view-through.
 */
public enum EndCardConfig {
    NONE,
    START,
    VIEW_THROUGH
}
