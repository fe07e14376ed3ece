// stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdUtil): puts a bid's values into an Ad Manager request.
package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class DTBAdUtil {
    public static final DTBAdUtil INSTANCE = new DTBAdUtil();

    private DTBAdUtil() {
    }

    public AdManagerAdRequest.Builder loadDTBParams(AdManagerAdRequest.Builder builder, DTBAdResponse response) {
        builder.addCustomTargeting("amzn_b", response.getBidId());
        builder.addCustomTargeting("amznslots", response.getSlotUUID());
        return builder;
    }
}
