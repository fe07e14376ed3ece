package beacon;

import app.ads.playback.ProgressTracker;

import java.util.List;

/**
 * Measures the ad's viewable playback for each progress tracker: a tracker's span starts when the
 * ad is at least as visible as its timing asks and grows with the playback position; a drop in
 * visibility, a pause, a seek or a stall ends it. When a span reaches the timing's length the
 * tracker reports once.
 */
public class ViewabilityMeter {
    public final List<ProgressTracker> trackers;

    public ViewabilityMeter(List<ProgressTracker> trackers) {
        this.trackers = trackers;
    }

    /** A playback position with the visible share of the ad at that time. */
    public void record(long mediaTime, double visibility) {
        for (ProgressTracker tracker : trackers) {
            if (tracker.reported) {
                continue;
            }
            if (visibility < tracker.target.visibleRatio) {
                tracker.started = false;
                continue;
            }
            if (!tracker.started) {
                tracker.started = true;
                tracker.startOffset = mediaTime;
            }
            tracker.endOffset = mediaTime;
            check(tracker, mediaTime);
        }
    }

    /** A playback position; running spans grow to it. */
    public void update(long mediaTime) {
        for (ProgressTracker tracker : trackers) {
            if (tracker.reported || !tracker.started) {
                continue;
            }
            tracker.endOffset = mediaTime;
            check(tracker, mediaTime);
        }
    }

    /** The ad played to its end: running spans grow to the end and then stop. */
    public void complete(long mediaTime) {
        update(mediaTime);
        suspend();
    }

    /** Playback paused, seeked or stalled: every running span ends. */
    public void suspend() {
        for (ProgressTracker tracker : trackers) {
            tracker.started = false;
        }
    }

    public final void check(ProgressTracker tracker, long mediaTime) {
        if (tracker.endOffset - tracker.startOffset >= tracker.target.timeMs) {
            tracker.reportProgress(mediaTime);
        }
    }
}
