/*
 * Single-method callback that is handed a CreativeSlot through onConfigLoaded.
 */
package app.ad.view;

import adcache.CreativeSlot;

public interface CreativeCallback {
    void onConfigLoaded(CreativeSlot slot);

}
