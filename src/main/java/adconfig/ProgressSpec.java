package adconfig;

import adlayout.ElementLayout;

import app.ad.model.BlankSpaceClickType;
import app.ad.model.Orientation;

import common.AdException;

/**
 * An overlay drawn from its own template, like ElementSpec, that also has a sound button.
 */
public class ProgressSpec {
    public Orientation orientation;
    public Boolean swipeEnabled;
    public Boolean enabled;
    public BlankSpaceClickType blankSpaceClick;
    public TimingConfig timing;
    public InfoConfig infoElement;
    public ActionConfig actionElement;
    public MuteConfig muteElement;
    public ControlConfig controlConfig;
    public ElementLayout portraitLayout;
    public ElementLayout landscapeLayout;
    public AdException portraitImage;
    public AdException landscapeImage;
}
