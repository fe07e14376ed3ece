package app.ad.view;

import android.widget.FrameLayout;

/**
 * One overlay of an AdController ad (HTML end card, placement controls, install dialog): built by
 * populate, shown by show, taken down by clear. getView is the frame the controller's corner
 * buttons go into, null when the overlay has none.
 */
public interface AdLayoutable {

    void populate();

    FrameLayout getView();

    void show();

    void clear();
}
