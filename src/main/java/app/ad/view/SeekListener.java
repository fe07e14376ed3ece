/*
 * Handles seek bar changes from the video controls: a user drag restarts or resumes playback and
 * moves the player, and every change, user-made or not, refreshes overlay visibility with the
 * spec's timing.
 */
package app.ad.view;

import android.widget.SeekBar;

import ad.cache.AdViewHelper;

public class SeekListener implements VideoControlsView.SeekCallback {

	private final OverlayView overlay;

	public void onSeek(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) {
			if (OverlayView.getConfig(overlay).hasSecondaryView()) {
				OverlayView.getConfig(overlay).restartPrimaryView();
			}
			if (!OverlayView.getConfig(overlay).player.isReady()) {
				BaseAdView view = (BaseAdView) OverlayView.getConfig(overlay).controller.playerRef.get();
				if (view != null) {
					view.onResume();
				}
			}
			// The target is player.getProgress() scaled by the bar's fraction: getProgress 60000,
			// progress 250 and max 1000 give 60000*250/1000 = 15000.
			OverlayView.getConfig(overlay).seekTo(OverlayView.getConfig(overlay).player.getProgress()
			                                      * progress / bar.getMax());
		}
		AdViewHelper.updateVisibility(OverlayView.getViewMap(overlay),
		                               OverlayView.getProgressOverlay(overlay),
		                               overlay,
		                               OverlayView.getState(overlay).timing);
	}

	public SeekListener(OverlayView overlay) {
		this.overlay = overlay;
	}
}
