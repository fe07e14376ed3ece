package spec;

import common.AdException;

import java.util.List;

/**
 * A popup shown over the finished ad: its background image, its column of buttons (ButtonSpec),
 * and the flag handed to the full-screen ad when a button finishes it.
 */
public class PopupSpec {
    public AdException background;
    public List buttons;
    public boolean finishData;
}
