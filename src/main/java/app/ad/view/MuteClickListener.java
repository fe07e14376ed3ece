/*
 * Handles taps on the mute button container by passing the negation of the ad's isReady() to the
 * controller's setSoundEnabled, and reports any throwable.
 */
package app.ad.view;

import android.view.View;

import ad.cache.ErrorReporter;

public class MuteClickListener implements View.OnClickListener {

	private final OverlayView overlay;

	@Override
	public void onClick(View view) {
		try {
			FullscreenAd ad = OverlayView.getConfig(overlay);
			boolean muted = !OverlayView.getConfig(overlay).isReady();
			ad.controller.setSoundEnabled(muted);
		} catch (Throwable th) {
			ErrorReporter.reportThrowable(th);
		}
	}

	public MuteClickListener(OverlayView overlay) {
		this.overlay = overlay;
	}
}
