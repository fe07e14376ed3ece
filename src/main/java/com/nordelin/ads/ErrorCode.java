package com.nordelin.ads;

/** Why an ad could not be loaded or played; handed to AdListener.onFailedToPlayAd. */
public enum ErrorCode {
    UNSPECIFIED,
    NO_AD,
    NETWORK_ERROR,
    CACHE_SERVICE_ERROR,
    HARDWARE_ACCELERATION_DISABLED
}
