package adutil;

import android.view.View;

/**
 * One control of the video control bar: the ControlButton or ControlAction it stands for and the
 * view that shows its icon.
 */
public class ControlPair {

    public final Object key;
    public final View view;

    public ControlPair(Object key, View view) {
        this.key = key;
        this.view = view;
    }
}
