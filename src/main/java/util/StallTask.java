package util;

import app.ad.view.core.movie.MovieCache;

/**
 * Posted to the movie cache's handler when the partial-cache player stalls: the cache shows the
 * stall.
 */
public class StallTask implements Runnable {
    public final MovieCache cache;

    public StallTask(MovieCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.stall();
    }
}
