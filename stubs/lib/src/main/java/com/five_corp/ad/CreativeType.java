// stand-in for the Five SDK (com.five_corp.ad.CreativeType): what a loaded ad shows. The order matters:
// BaseAdView.create picks the view by ordinal (1 movie, 2 image).
package com.five_corp.ad;

public enum CreativeType {
    NOT_LOADED(0),
    MOVIE(1),
    IMAGE(2);

    public final int value;

    CreativeType(int value) {
        this.value = value;
    }
}
