package support;

import ad.cache.ViewBinder;

import android.view.View;

import app.ad.view.BaseAdView;

/**
 * The views that belong to the ad shown in a player: the ad's own overlays are registered with the
 * player, which leaves them out when it measures how much of the ad is visible.
 */
public class ViewTracker implements ViewBinder {
    public final BaseAdView player;

    public ViewTracker(BaseAdView player) {
        this.player = player;
    }

    public void addView(View view) {
        player.addTrackedView(view);
    }

    @Override
    public void attach(View view) {
        addView(view);
    }
}
