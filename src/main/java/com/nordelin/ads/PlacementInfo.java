package com.nordelin.ads;

import java.io.Serializable;

/** The placement's settings that come with an ad: whether it starts with sound, and when it may be skipped. */
public class PlacementInfo implements Serializable {
    private final boolean soundEnabled;
    /** In milliseconds of playback; -1 when the ad cannot be skipped. */
    private final int skipOffset;

    public PlacementInfo(boolean soundEnabled, int skipOffset) {
        this.soundEnabled = soundEnabled;
        this.skipOffset = skipOffset;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public int getSkipOffset() {
        return skipOffset;
    }
}
