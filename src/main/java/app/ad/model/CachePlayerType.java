package app.ad.model;

/**
 * Player used for a movie creative: one that plays the fully cached file, or one that plays
 * while the file is partly cached.
 */
public enum CachePlayerType {
    FULL_CACHE_PLAYER,
    PARTIAL_CACHE_PLAYER
}
