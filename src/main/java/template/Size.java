package template;

/**
 * Size of a template in template units; the view keeps its aspect ratio.
 */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
