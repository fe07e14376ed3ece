/*
 * Forwards each progress report from a ProgressTracker to the ad controller as a
 * viewable-impression call, narrowing the long progress to int and ignoring the time info.
 */
package ad.cache;

import app.ad.view.AdController;
import app.ads.playback.ProgressTracker;
import timing.TimeInfo;

public class ViewabilityCallback
implements ProgressTracker.ProgressListener {
    public final AdController adController;

    public ViewabilityCallback(AdController adController) {
        this.adController = adController;
    }

    @Override
    public void onProgress(long progress, TimeInfo timeInfo) {
        this.adController.onViewableImpression((int)progress);
    }
}
