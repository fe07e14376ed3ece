package template;

import java.util.List;

/**
 * The components of a full-screen template, in drawing order.
 */
public class ComponentList {

    public final List<ComponentEntry> entries;

    public ComponentList(List<ComponentEntry> entries) {
        this.entries = entries;
    }
}
