/*
 * Handles taps on the overlay's own background by delegating to OverlayView.onTap, which holds the
 * blank-space behavior; any throwable is reported rather than rethrown.
 */
package app.ad.view;

import android.view.View;

import ad.cache.ErrorReporter;

public class BackgroundClickListener implements View.OnClickListener {

    private final OverlayView overlay;

    public BackgroundClickListener(OverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        try {
            overlay.onTap();
        } catch (Throwable th) {
            ErrorReporter.reportThrowable(th);
        }
    }
}
