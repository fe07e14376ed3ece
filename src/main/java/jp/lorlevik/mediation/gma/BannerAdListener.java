/*
 * Builds a LorlevikAdView from the mediation parameter and size, registers itself as that view's
 * listener, and relays the view's events to the custom-event banner listener, translating error
 * codes through AdapterUtils. adView is the only mutable state: onUnloaded clears it, and after
 * that onLoaded reports nothing.
 */
package jp.lorlevik.mediation.gma;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.banner.LorlevikAdView;

/**
 * Forwards LorlevikAdView events to the Google Mobile Ads custom-event banner listener.
 */
final class BannerAdListener implements LorlevikAdView.Listener {
    @Nullable
    LorlevikAdView adView;
    @NonNull
    private final CustomEventBannerListener listener;

    BannerAdListener(Context context, CustomEventBannerListener customEventBannerListener, String parameter, AdSize adSize) {
        AdapterUtils.registerMediation();

        this.listener = customEventBannerListener;
        String[] splitIds = AdapterUtils.splitIds(parameter);
        // Throws if parameter is not "groupId,unitId" with both parts non-empty, or if no
        // LorlevikAdSize matches the requested width and height exactly.
        this.adView = new LorlevikAdView(context, splitIds[0], splitIds[1], AdapterUtils.toLorlevikAdSize(adSize), null, this);
    }

    @Override
    public final void onFailedToLoad(@NonNull LorlevikErrorCode errorCode) {
        this.listener.onAdFailedToLoad(AdapterUtils.toAdErrorCode(errorCode));
    }

    @Override
    public final void onLeftApplication() {
        // Leaving the app is reported as a click followed by left-application, in that order.
        this.listener.onAdClicked();
        this.listener.onAdLeftApplication();
    }

    @Override
    public final void onLoaded() {
        // After onUnloaded has cleared the view, a late load event is dropped instead of passing
        // null to onAdLoaded.
        if (this.adView != null) {
            this.listener.onAdLoaded(this.adView);
        }
    }

    @Override
    public final void onUnloaded() {
        this.adView = null;
    }
}
