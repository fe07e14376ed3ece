package viewability;

/**
 * Where the ad view is on screen and how much of it is visible, in pixels.
 */
public class ViewabilityState {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int visibleWidth;
    public final int visibleHeight;

    public ViewabilityState(int x, int y, int width, int height, int visibleWidth, int visibleHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
    }
}
