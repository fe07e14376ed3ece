package adconfig;

import app.ad.model.AnchorPosition;
import app.ad.model.DisplayMode;

import component.AdComponent;

/**
 * The overlay's info button: what it shows, its size, the screen corner it is anchored to and when it shows.
 */
public class InfoConfig {
    public AdComponent asset;
    public LayoutRatios layout;
    public AnchorPosition anchor;
    public DisplayMode mode;
}
