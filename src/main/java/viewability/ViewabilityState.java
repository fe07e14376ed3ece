package viewability;

/**
 * Where the ad view is on screen and its size, in pixels.
 */
public class ViewabilityState {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public ViewabilityState(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
