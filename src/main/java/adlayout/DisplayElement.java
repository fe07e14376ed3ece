package adlayout;

import template.ComponentEntry;

/**
 * A shown element of a template (its content is the component's search), placed in template
 * units; higher zIndex draws above. backgroundColor (ARGB hex, may be null) fills its area.
 */
public class DisplayElement extends ComponentEntry {

    public final int x;
    public final int y;
    public final int zIndex;
    public final int width;
    public final int height;
    public final String backgroundColor;

    public DisplayElement(DisplayContent content, int x, int y, int zIndex, int width, int height,
                          String backgroundColor) {
        super(content);
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
    }
}
