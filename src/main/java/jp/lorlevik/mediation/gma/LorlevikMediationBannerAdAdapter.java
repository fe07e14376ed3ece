/*
 * Adapts the SDK banner to Google Mobile Ads custom event banner mediation. Each request creates a
 * BannerAdListener bridge that holds the ad view and starts its load, and onDestroy tears that
 * view down. Pause and resume need no handling.
 */
package jp.lorlevik.mediation.gma;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class LorlevikMediationBannerAdAdapter implements CustomEventBanner {

    @Nullable
    private BannerAdListener mBridge;

    public LorlevikMediationBannerAdAdapter() {
    }

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener customEventBannerListener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        BannerAdListener listener = new BannerAdListener(context, customEventBannerListener, serverParameter, size);
        // Kept so that onDestroy can reach the ad view created for this request.
        mBridge = listener;
        if (listener.adView != null) {
            listener.adView.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        final BannerAdListener listener = mBridge;
        if (listener == null || listener.adView == null) {
            return;
        }
        listener.adView.destroy();
        // Cleared so that a repeated onDestroy returns early instead of destroying the view twice.
        listener.adView = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

}
