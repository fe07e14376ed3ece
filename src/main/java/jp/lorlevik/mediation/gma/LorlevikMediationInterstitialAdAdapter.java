/*
 * Adapts the SDK to Google Mobile Ads custom event interstitial mediation, backed by the SDK's
 * rewarded video. A request builds an InterstitialAdLoader from the mediation inputs and loads
 * with its targeting, and showInterstitial later shows that same ad.
 */
package jp.lorlevik.mediation.gma;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class LorlevikMediationInterstitialAdAdapter implements CustomEventInterstitial {

    @Nullable
    private InterstitialAdLoader mBridge;

    public LorlevikMediationInterstitialAdAdapter() {
    }

    @Override
    public void onDestroy() {
        mBridge = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener listener, final String parameter, MediationAdRequest mediationAdRequest, @Nullable Bundle customEventExtras) {
        final InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context, listener, parameter, mediationAdRequest, customEventExtras);
        mBridge = interstitialAdLoader;
        interstitialAdLoader.lorlevikRewardedVideo.loadAd(interstitialAdLoader.targeting);
    }

    @Override
    public void showInterstitial() {
        // Relies on requestInterstitialAd having stored a loader, so it must be called after a
        // request and before onDestroy, which clears mBridge.
        mBridge.lorlevikRewardedVideo.show();
    }
}
