/*
 * Feeds the playback time of each progress tick into the controller's fireImpression; the absolute
 * TimeInfo argument is not used.
 */
package ad.cache;

import app.ad.view.AdController;
import app.ads.playback.ProgressTracker;
import timing.TimeInfo;

public class PlaybackTimeAdapter implements ProgressTracker.ProgressListener {
    public final AdController controller;

    public PlaybackTimeAdapter(AdController playbackTimeTracker) {
        this.controller = playbackTimeTracker;
    }

    @Override
    public void onProgress(long playbackTime, TimeInfo absoluteTime) {
        this.controller.fireImpression(playbackTime);
    }
}
