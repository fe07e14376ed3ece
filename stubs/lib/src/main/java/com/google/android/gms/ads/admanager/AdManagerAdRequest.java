// stand-in for Google Mobile Ads (com.google.android.gms.ads.admanager.AdManagerAdRequest): a request with custom targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only string targeting with one value per key, without the list-valued targeting, category
 * exclusions and publisher id of Google's request.
 */
public final class AdManagerAdRequest extends AdRequest {
    private final Map<String, String> customTargeting;

    private AdManagerAdRequest(Builder builder) {
        super(builder);
        this.customTargeting = builder.customTargeting;
    }

    public Bundle getCustomTargeting() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : customTargeting.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public static final class Builder extends AdRequest.Builder {
        private final Map<String, String> customTargeting = new HashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        @Override
        public Builder addCustomEventExtrasBundle(Class<?> adapterClass, Bundle extras) {
            super.addCustomEventExtrasBundle(adapterClass, extras);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
