// stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdResponse): a bid for one slot.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdResponse {
    private final String bidId;
    private final DTBAdSize size;

    DTBAdResponse(String bidId, DTBAdSize size) {
        this.bidId = bidId;
        this.size = size;
    }

    public String getBidId() {
        return bidId;
    }

    public String getSlotUUID() {
        return size.getSlotUUID();
    }

    /** The values an ad server request needs to render this bid. */
    public Bundle getRenderingBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("bid_identifier", bidId);
        bundle.putString("amzn_slot", size.getSlotUUID());
        bundle.putInt("expected_width", size.getWidth());
        bundle.putInt("expected_height", size.getHeight());
        return bundle;
    }

    @Override
    public String toString() {
        return "DTBAdResponse(" + bidId + ")";
    }
}
