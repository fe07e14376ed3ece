package template;

import adlayout.DisplayContent;

/**
 * One component of a template and its content.
 */
public class ComponentEntry {

    public final DisplayContent search;

    public ComponentEntry(DisplayContent search) {
        this.search = search;
    }
}
