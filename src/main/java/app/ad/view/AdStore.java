package app.ad.view;

/**
 * The SDK's on-disk store of creatives, their config and the user config. ad.cache.FileStorage is
 * the implementation; callers cast to it for its operations.
 */
public interface AdStore {
}
