/*
 * Handles taps on the overlay's info button by calling close() on the ad, reporting any throwable
 * instead of letting it escape the click.
 */
package app.ad.view;

import android.view.View;

import ad.cache.ErrorReporter;

public class InfoClickListener implements View.OnClickListener {

	private final OverlayView overlay;

	public InfoClickListener(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View view) {
		try {
			OverlayView.getConfig(overlay).close();
		} catch (Throwable th) {
			ErrorReporter.reportThrowable(th);
		}
	}
}
