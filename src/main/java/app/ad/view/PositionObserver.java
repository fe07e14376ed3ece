package app.ad.view;

/**
 * Told when an ad view's creative is tapped, with the view, so it can read the playback position.
 */
public interface PositionObserver {

    void onProgressUpdate(BaseAdView view);
}
