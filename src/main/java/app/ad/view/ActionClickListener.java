/*
 * Handles taps on the overlay's action button by finishing the ad with the spec's enabled flag,
 * reporting any throwable instead of letting it escape.
 */
package app.ad.view;

import android.view.View;

import ad.cache.ErrorReporter;

public class ActionClickListener implements View.OnClickListener {

	private final OverlayView overlay;

	public ActionClickListener(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View view) {
		try {
			OverlayView.getConfig(overlay).finish(OverlayView.getState(overlay).enabled);
		} catch (Throwable th) {
			ErrorReporter.reportThrowable(th);
		}
	}
}
