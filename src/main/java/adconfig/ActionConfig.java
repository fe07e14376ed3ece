package adconfig;

import app.ad.model.AnchorPosition;
import app.ad.model.DisplayMode;

import component.AdComponent;

/**
 * The overlay's action (call to action) button: what it shows, its size, the screen corner it is anchored to and when it shows.
 */
public class ActionConfig {
    public AdComponent asset;
    public LayoutRatios layout;
    public AnchorPosition anchor;
    public DisplayMode mode;
}
