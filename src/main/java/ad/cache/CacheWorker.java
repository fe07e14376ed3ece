/*
 * Passes the owning player's session to a result callback, turning any Throwable from the callback
 * into an uncaught-exception error reported on the player, so the thread running it never sees the
 * exception.
 */
package ad.cache;

import app.ad.state.ErrorCode;

import app.cache.callbacks.ResultCallback;

import adcache.DetailedError2;

public class CacheWorker implements Runnable {
    public final PartialCacheMoviePlayer owner;
    public final ResultCallback loader;

    public CacheWorker(PartialCacheMoviePlayer owner, ResultCallback loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.onResult(this.owner.session);
        } catch (Throwable throwable) {
            owner.reportError(new DetailedError2(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, throwable));
        }
    }
}
