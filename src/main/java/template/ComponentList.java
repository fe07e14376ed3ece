package template;

import java.util.List;

/**
 * A template's size and its components, in drawing order.
 */
public class ComponentList extends Size {

    public final List<ComponentEntry> entries;

    public ComponentList(int width, int height, List<ComponentEntry> entries) {
        super(width, height);
        this.entries = entries;
    }
}
