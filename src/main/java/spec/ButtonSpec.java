package spec;

import adconfig.LayoutRatios;

import component.AdComponent;

/**
 * One button of a popup: what it shows, its size and what a tap does.
 */
public class ButtonSpec {
    public AdComponent image;
    public LayoutRatios size;
    public Action action;

    /** Close the ad, finish it, or show the ad's first view again. */
    public enum Action {
        Close,
        Finish,
        Restart
    }
}
