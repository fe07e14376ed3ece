package spec;

import adconfig.ActionSpec;

import common.AdException;

import java.util.List;

/**
 * A popup shown over the finished ad: an overlay over the creative (ActionSpec) with its background
 * image, its column of buttons (ButtonSpec), and the flag handed to the full-screen ad when a
 * button finishes it.
 */
public class PopupSpec extends ActionSpec {
    public AdException background;
    public List buttons;
    public boolean finishData;
}
