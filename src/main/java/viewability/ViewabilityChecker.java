package viewability;

import android.graphics.Rect;
import android.view.View;

/**
 * Measures the share of the view that is visible on screen (0..1) and its place on screen.
 */
public class ViewabilityChecker {
    private final View view;
    private final ViewProbe probe;

    public ViewabilityChecker(View view) {
        this(view, new ViewProbe(view));
    }

    public ViewabilityChecker(View view, ViewProbe probe) {
        this.view = view;
        this.probe = probe;
    }

    public float getRatio() {
        int area = view.getWidth() * view.getHeight();
        Rect visible = probe.getVisibleRect();
        if (area <= 0 || visible == null) {
            return 0f;
        }
        return (float) (visible.width() * visible.height()) / area;
    }

    /** Null while the view is not laid out. */
    public ViewabilityState getState() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int[] location = probe.getLocationOnScreen();
        return new ViewabilityState(location[0], location[1], view.getWidth(), view.getHeight());
    }
}
