package support;

import app.ad.view.FullscreenAd;

/**
 * Posted once the full-screen dialog has its content: shows it.
 */
public class FullscreenStartTask implements Runnable {
    public final FullscreenAd fullscreenAd;

    public FullscreenStartTask(FullscreenAd fullscreenAd) {
        this.fullscreenAd = fullscreenAd;
    }

    @Override
    public void run() {
        fullscreenAd.dialog.show();
    }
}
