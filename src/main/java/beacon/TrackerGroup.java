package beacon;

import app.ads.playback.ProgressTracker;

import java.util.List;

/**
 * The viewable-playback measure under the names the legacy ad controller calls it by.
 */
public class TrackerGroup extends ViewabilityMeter {

    public TrackerGroup(List<ProgressTracker> trackers) {
        super(trackers);
    }

    public void onTimeUpdate(long mediaTime, double visibility) {
        record(mediaTime, visibility);
    }

    public void updatePosition(long mediaTime) {
        update(mediaTime);
    }

    public void onViewThrough(long mediaTime) {
        complete(mediaTime);
    }

    public void stop() {
        suspend();
    }
}
