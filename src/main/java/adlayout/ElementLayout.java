package adlayout;

import java.util.List;

import template.Size;

/**
 * A template: its size, the elements it shows and the areas that react to taps.
 */
public class ElementLayout extends Size {

    public final List<DisplayElement> displays;
    public final List<ActionElement> actions;

    public ElementLayout(int width, int height, List<DisplayElement> displays, List<ActionElement> actions) {
        super(width, height);
        this.displays = displays;
        this.actions = actions;
    }
}
