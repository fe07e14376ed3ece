/*
 * Callback contract that receives either a ready creative slot or an error code.
 */
package app.ad.view;

import adcache.CreativeSlot;
import app.ad.state.ErrorCode;

public interface EventListener {
    void onCreativeReady(CreativeSlot creativeSlot);

    void onError(ErrorCode errorCode);
}
