package layout;

/**
 * The region of the creative (in creative pixels) that an ad view shows.
 */
public class SizeSpec {

    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public SizeSpec(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
