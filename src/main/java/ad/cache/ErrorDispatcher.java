package ad.cache;

import adcache.DetailedError2;

import app.cache.callbacks.ResultCallback;

/**
 * The partial-cache player's error teardown: runs on the player's looper with the error it
 * reports, and then hands both to PlayerErrorTask on the main looper.
 */
public abstract class ErrorDispatcher implements ResultCallback {
    public final PartialCacheMoviePlayer owner;
    public final DetailedError2 result;

    public ErrorDispatcher(PartialCacheMoviePlayer owner, DetailedError2 result) {
        this.owner = owner;
        this.result = result;
    }
}
