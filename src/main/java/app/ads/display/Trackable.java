package app.ads.display;

import adcache.CreativeSlot;
import app.ad.state.ErrorCode;

/**
 * Callback of one ad load: the ad server's answer, the creative slot made ready from it, or the
 * error that ended the load.
 */
public interface Trackable {
    void onLoadResult(h.LoadResult result);

    void onSlotReady(CreativeSlot slot);

    void onError(ErrorCode code);
}
