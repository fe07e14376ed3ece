/*
 * Relays each playback progress update unchanged to the owning controller's onPlayTimeBeacon,
 * passing the played milliseconds and the timing info.
 */
package ad.cache;

import app.ad.view.AdController;
import app.ads.playback.ProgressTracker;

import timing.TimeInfo;

public class CacheEventForwarder implements ProgressTracker.ProgressListener {
    public final AdController owner;

    public CacheEventForwarder(AdController controller) {
        this.owner = controller;
    }

    @Override
    public void onProgress(long playedMs, TimeInfo timing) {
        this.owner.onPlayTimeBeacon(playedMs, timing);
    }
}
