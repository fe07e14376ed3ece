/*
 * Runnable that hands the owning VideoPipeline's codec to a ResultCallback, and turns any
 * Throwable thrown by that callback into an uncaught-exception DetailedError2 reported through the
 * pipeline's host instead of letting it escape run().
 */
package app.player.download;

import adcache.DetailedError2;

import app.ad.state.ErrorCode;
import app.cache.callbacks.ResultCallback;
import app.media.playback.VideoPipeline;

public class LoadTask implements Runnable {
    public final ResultCallback task;
    public final VideoPipeline owner;

    public LoadTask(VideoPipeline owner, ResultCallback task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.onResult(owner.codec);
        } catch (Throwable e) {
            VideoPipeline.RendererHost host = owner.host;
            DetailedError2 error = new DetailedError2(
                    ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_VIDEO_PLAYER_UNCAUGHT_EXCEPTION,
                    null,
                    e
            );
            host.reportError(error);
        }
    }
}
