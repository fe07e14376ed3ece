package ad.cache;

import app.ad.view.FullscreenAd;

/**
 * Re-checks the owner's activity every 200 ms, at most 26 times, and closes the owner once the app is no longer in the
 * foreground.
 */
public class PollingRetryTask extends SafeTask {
    public int attemptCount = 0;

    public final FullscreenAd owner;

    public PollingRetryTask(final FullscreenAd owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        // The count is compared before it is incremented, so checks run for counts 0 to 25, 26 in
        // all. After that the task stops without closing the owner.
        if (this.attemptCount++ > 25) {
            return;
        }

        if (!FullscreenAd.isAppInForeground(FullscreenAd.getActivity(this.owner))) {
            this.owner.close();
        } else {
            // reschedule, in 0.2 sec
            FullscreenAd.getHandler(this.owner).postDelayed(this, 200);
        }
    }
}
