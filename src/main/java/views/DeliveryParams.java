package views;

import android.view.View;

public abstract class DeliveryParams {
    /**
     * A view counts as visible when it is VISIBLE and not fully transparent; its parents are not
     * looked at here.
     */
    public static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }
}
