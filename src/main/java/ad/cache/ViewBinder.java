package ad.cache;

import android.view.View;

/**
 * Told of the views an overlay puts over the player, so they do not count as hiding the ad.
 */
public interface ViewBinder {
    void attach(View view);
}
