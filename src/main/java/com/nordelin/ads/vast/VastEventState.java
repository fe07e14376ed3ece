package com.nordelin.ads.vast;

/** The VAST progress events of one playback, in the order they are reported. */
public enum VastEventState {
    START,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE
}
