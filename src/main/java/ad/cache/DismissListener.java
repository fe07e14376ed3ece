/*
 * Closes the given fullscreen ad when its dialog is dismissed, reporting any throwable from close
 * through ErrorReporter so it does not propagate into the dialog's dismiss callback.
 */
package ad.cache;

import android.content.DialogInterface;

import app.ad.view.FullscreenAd;

public class DismissListener
implements DialogInterface.OnDismissListener {
    public final FullscreenAd fullscreenAd;

    public DismissListener(FullscreenAd fullscreenAd) {
        this.fullscreenAd = fullscreenAd;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            this.fullscreenAd.close();
            return;
        }
        catch (Throwable e) {
            ErrorReporter.reportThrowable(e);
            return;
        }
    }
}
