package support;

import app.ad.view.AdController2;
import app.ads.playback.ProgressTracker;

import timing.TimeInfo;

/**
 * Told by its progress tracker once the tracker's timing is reached: counts the ad's impression.
 */
public class StartListener implements ProgressTracker.ProgressListener {
    public final AdController2 controller;

    public StartListener(AdController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long position, TimeInfo timeInfo) {
        AdController2.doImpressionInternal(controller, position);
    }
}
