package adconfig;

import app.ad.model.BlankSpaceClickType;
import app.ad.model.Orientation;
import app.ad.model.VideoClickType;

/**
 * An overlay laid over the creative itself (no template of its own): its buttons, the reaction to taps on the video and on blank space.
 */
public class AdPreloader {
    public Orientation orientation;
    public Boolean swipeEnabled;
    public Boolean enabled;
    public BlankSpaceClickType blankSpaceClick;
    public VideoClickType videoClick;
    public TimingConfig timing;
    public InfoConfig infoElement;
    public ActionConfig actionElement;
    public ControlConfig controlConfig;
}
