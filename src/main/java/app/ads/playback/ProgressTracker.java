/*
 * Holds a playback TimeInfo target and reports positions for it to a ProgressListener. The start
 * and end offsets begin at 0 and started and reported begin as false. reportProgress is the only
 * method shown that changes any of these fields, and it sets only reported.
 */
package app.ads.playback;

import ad.cache.Logger2;
import data.FileIoCallback;
import timing.TimeInfo;

public class ProgressTracker {
    public final Logger2 source;
    public final TimeInfo target;
    public final FileIoCallback scheduler;
    public final ProgressListener listener;

    public long startOffset;
    public long endOffset;
    public boolean started;
    public boolean reported;

    public ProgressTracker(
            Logger2 source,
            TimeInfo target,
            ProgressListener listener,
            FileIoCallback scheduler) {

        this.source = source;
        this.target = target;
        this.listener = listener;
        this.scheduler = scheduler;

        this.startOffset = 0;
        this.endOffset = 0;
        this.started = false;
        this.reported = false;
    }

    /**
     * reported is set before the listener is called, so the flag is already true even if
     * onProgress throws.
     */
    public final void reportProgress(long timestamp) {
        reported = true;
        listener.onProgress(timestamp, target);
    }

    public interface ProgressListener {
        /**
         * Receives the timestamp given to reportProgress together with the tracker's TimeInfo
         * target.
         */
        void onProgress(long position, TimeInfo timeInfo);
    }
}
