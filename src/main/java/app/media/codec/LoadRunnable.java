package app.media.codec;

import adcache.DetailedError2;

import app.ad.state.ErrorCode;
import app.cache.callbacks.ResultCallback;
import app.player.download.Mp4Extractor;

/**
 * Passes the extractor's current state to the callback and reports any failure back to the extractor.
 */
public class LoadRunnable implements Runnable {

    public final Mp4Extractor loader;

    public final ResultCallback callback;

    public LoadRunnable(final Mp4Extractor loader, final ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reading the state runs inside the try as well, so a failure there is also reported as
        // CALLBACK_EXCEPTION and never escapes run.
        try {
            this.callback.onResult(this.loader.state);
        } catch (final Throwable error) {
            final Mp4Extractor mp4Extractor = this.loader;
            // Reports the failure as CALLBACK_EXCEPTION with the caught throwable attached and a
            // fresh read of the state.
            mp4Extractor.failWith(mp4Extractor.state, new DetailedError2(ErrorCode.CALLBACK_EXCEPTION, null, error));
        }
    }
}
