/*
 * Releases a partial-cache movie player once a track state result arrives. It resets the state to
 * INIT, then frees the timer, audio, video decoder, extractor, queues and surface in that order. A
 * throwable from any step stops the remaining steps and is reported as a release failure.
 */
package ad.cache;

import adcache.DetailedError2;
import app.ad.state.ErrorCode;
import app.cache.callbacks.ResultCallback;
import app.player.download.Mp4Extractor;
import app.player.download.PlayerState;
import app.player.download.TrackState;

public class InitCallback implements ResultCallback {
    public final PartialCacheMoviePlayer player;

    public InitCallback(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public void onResult(Object result) {
        TrackState trackState = (TrackState) result;
        PartialCacheMoviePlayer player = this.player;
        String tag = player.tag;
        Throwable error;
        try {
            player.state = PlayerState.INIT;
            player.stopTimeAnimator(trackState);
            player.audioSink.discard(trackState);
            player.videoSink.releaseDecoder(trackState);
            ((Mp4Extractor) player.playerEngine).release();
            player.audioQueue.clear();
            player.videoQueue.reset();
            player.renderer.releaseSurface();
            // Returning here skips the error report when every release step succeeds.
            return;
        } catch (Throwable th) {
            error = th;
        }
        player.reportError(new DetailedError2(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_RELEASE_FAILED, null, error));
    }
}
