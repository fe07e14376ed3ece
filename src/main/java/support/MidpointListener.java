package support;

import app.ad.view.AdController2;
import app.ads.playback.ProgressTracker;

import timing.TimeInfo;

/**
 * Told by its progress tracker once the tracker's timing is reached: sends the viewable impression.
 */
public class MidpointListener implements ProgressTracker.ProgressListener {
    public final AdController2 controller;

    public MidpointListener(AdController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long position, TimeInfo timeInfo) {
        AdController2.sendViewableImpression(controller, position);
    }
}
