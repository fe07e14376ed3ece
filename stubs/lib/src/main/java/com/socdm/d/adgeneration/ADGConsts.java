// stand-in for Ad Generation (com.socdm.d.adgeneration.ADGConsts): error codes and wipe positions.
package com.socdm.d.adgeneration;

public final class ADGConsts {
    private ADGConsts() {
    }

    public enum ADGErrorCode {
        UNKNOWN, COMMUNICATION_ERROR, RECEIVED_FILLER, NO_AD, NEED_CONNECTION, EXCEED_LIMIT, TEMPLATE_FAILED
    }

    public enum ADGWipePosition {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }
}
