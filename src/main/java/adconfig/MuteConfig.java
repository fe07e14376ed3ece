package adconfig;

import app.ad.model.AnchorPosition;
import app.ad.model.DisplayMode;

import component.AdComponent;

/**
 * The overlay's sound button: what it shows with sound on (asset) and off (mutedAsset), its size,
 * the screen corner it is anchored to and when it shows.
 */
public class MuteConfig {
    public AdComponent asset;
    public AdComponent mutedAsset;
    public LayoutRatios layout;
    public AnchorPosition anchor;
    public DisplayMode mode;
}
