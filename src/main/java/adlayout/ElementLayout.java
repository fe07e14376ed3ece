package adlayout;

import java.util.List;

import template.ComponentList;

/**
 * A template: its size, the elements it shows (its components) and the areas that react to taps.
 */
public class ElementLayout extends ComponentList {

    public final List<DisplayElement> displays;
    public final List<ActionElement> actions;

    public ElementLayout(int width, int height, List<DisplayElement> displays, List<ActionElement> actions) {
        super(width, height, (List) displays);
        this.displays = displays;
        this.actions = actions;
    }
}
