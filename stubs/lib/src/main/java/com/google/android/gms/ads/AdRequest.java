// stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): the request a load takes; it carries the extras given to it.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only custom-event extras, where Google's request also carries keywords, network extras and
 * other settings.
 */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final Map<String, Bundle> customEventExtras;

    protected AdRequest(Builder builder) {
        this.customEventExtras = builder.customEventExtras;
    }

    public static class Builder {
        protected final Map<String, Bundle> customEventExtras = new HashMap<>();

        public Builder addCustomEventExtrasBundle(Class<?> adapterClass, Bundle extras) {
            customEventExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
