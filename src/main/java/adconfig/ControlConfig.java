package adconfig;

import app.ad.model.DisplayMode;

import java.util.List;

/**
 * The overlay's video control bar: when it shows, its icon size, whether the seek bar seeks, the
 * buttons on each side (ControlButton on the left, ControlAction on the right) and its color.
 */
public class ControlConfig {
    public DisplayMode mode;
    public Boolean largeIcons;
    public boolean seekEnabled;
    public List leftButtons;
    public List rightButtons;
    public String backgroundColor;
}
