package layout;

import template.ComponentList;

/**
 * The portrait full-screen template: its layout while playing, the one after the end (may be
 * null), and whether the menu shows.
 */
public class PortraitTemplate {

    public final ComponentList layout;
    public final ComponentList endLayout;
    public final boolean menuVisible;

    public PortraitTemplate(ComponentList layout, ComponentList endLayout, boolean menuVisible) {
        this.layout = layout;
        this.endLayout = endLayout;
        this.menuVisible = menuVisible;
    }
}
