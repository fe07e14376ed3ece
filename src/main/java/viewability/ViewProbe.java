package viewability;

import android.graphics.Rect;
import android.view.View;

/**
 * Reads a view's place on screen and the part of it that is visible.
 */
public class ViewProbe {
    private final View view;

    public ViewProbe(View view) {
        this.view = view;
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The visible part of the view, or null when none of it is visible. */
    public Rect getVisibleRect() {
        Rect rect = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(rect) ? rect : null;
    }
}
