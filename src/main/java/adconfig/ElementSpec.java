package adconfig;

import adlayout.ElementLayout;

import app.ad.model.BlankSpaceClickType;
import app.ad.model.Orientation;

import common.AdException;

/**
 * An overlay drawn from its own template: the template and background image per orientation (the landscape ones may be missing), with its buttons and the reaction to taps on blank space.
 */
public class ElementSpec {
    public Orientation orientation;
    public Boolean swipeEnabled;
    public Boolean enabled;
    public BlankSpaceClickType blankSpaceClick;
    public TimingConfig timing;
    public InfoConfig infoElement;
    public ActionConfig actionElement;
    public ControlConfig controlConfig;
    public ElementLayout portraitLayout;
    public ElementLayout landscapeLayout;
    public AdException portraitImage;
    public AdException landscapeImage;
}
