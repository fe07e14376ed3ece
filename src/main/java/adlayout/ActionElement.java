package adlayout;

import app.ads.config.layout.ActionType;

import template.ClickElement;

/**
 * A tappable area of a template, placed in template units like DisplayElement. A tap runs type;
 * OPEN_URL opens url. backgroundColor (may be null) fills the area.
 */
public class ActionElement extends ClickElement {

    public final int x;
    public final int y;
    public final int zIndex;
    public final int width;
    public final int height;
    public final String backgroundColor;

    public ActionElement(ActionType type, int x, int y, int zIndex, int width, int height,
                         String url, String backgroundColor) {
        super(type, url);
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
    }
}
