package app.ad.view;

/**
 * A view told the visible part of a length, for example the played part of the video.
 */
public interface ProgressAware {

    void onSizeChanged(int visibleLength, int totalLength);
}
