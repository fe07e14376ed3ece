// stand-in for the Five SDK (com.five_corp.ad.FiveAdFormat): the ad formats a slot can serve. The order matters:
// the SDK's switches (AdEligibilityChecker.canLoad, AdLayoutHelper.getFormatAsset) go by ordinal.
package com.five_corp.ad;

public enum FiveAdFormat {
    IN_FEED(1),
    INTERSTITIAL_PORTRAIT(2),
    INTERSTITIAL_LANDSCAPE(3),
    BOUNCE(4),
    W320_H180(5),
    W300_H250(6),
    CUSTOM_LAYOUT(7),
    VIDEO_REWARD(8);

    public final int value;

    FiveAdFormat(int value) {
        this.value = value;
    }

    /** The format with this wire value ("af"); an unknown value throws. */
    public static FiveAdFormat get(int value) {
        for (FiveAdFormat format : values()) {
            if (format.value == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("unknown FiveAdFormat: " + value);
    }
}
