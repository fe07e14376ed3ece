package jp.lorlevik.mediation.gma;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

/**
 * Serves the interstitial through LorlevikRewardedVideo. Reward and start events have no counterpart
 * on the interstitial listener, so they are dropped.
 */
final class InterstitialAdLoader {
    @NonNull
    final LorlevikAdRequestTargeting targeting;
    @NonNull
    final LorlevikRewardedVideo lorlevikRewardedVideo;
    @NonNull
    final CustomEventInterstitialListener interstitialListener;

    private LorlevikRewardedVideo.Listener videoListener = new LorlevikRewardedVideo.Listener() {
        public final void onClosed(String groupId, String unitId) {
            InterstitialAdLoader.this.interstitialListener.onAdClosed();
        }

        @Override
        public final void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode) {
            InterstitialAdLoader.this.interstitialListener.onAdFailedToLoad(AdapterUtils.toAdErrorCode(errorCode));
        }

        @Override
        public final void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode) {
            // A play failure goes through onAdFailedToLoad, with the same code mapping as a load
            // failure.
            InterstitialAdLoader.this.interstitialListener.onAdFailedToLoad(AdapterUtils.toAdErrorCode(errorCode));
        }

        public final void onLoaded(String groupId, String unitId) {
            InterstitialAdLoader.this.interstitialListener.onAdLoaded();
        }

        public final void onOpened(String groupId, String unitId) {
            InterstitialAdLoader.this.interstitialListener.onAdOpened();
        }

        public final void onShouldReward(String groupId, String unitId) {
        }

        public final void onStarted(String groupId, String unitId) {
        }
    };

    InterstitialAdLoader(@NonNull Context context, @NonNull CustomEventInterstitialListener listener, @NonNull String parameter, @NonNull MediationAdRequest mediationAdRequest, @Nullable Bundle bundle) {
        AdapterUtils.registerMediation();

        this.interstitialListener = listener;
        // The context is checked before the parameter, so a non-Activity context throws even when
        // the ids are valid.
        Activity activity = AdapterUtils.toActivity(context);
        String[] splitIds = AdapterUtils.splitIds(parameter);
        String groupId = splitIds[0];
        String unitId = splitIds[1];
        if (bundle != null) {
            // The SDK's class loader must be set before getParcelable. Without it, the bundled
            // settings and targeting cannot be unmarshalled into their lorlevik classes.
            bundle.setClassLoader(LorlevikAdRequestTargeting.class.getClassLoader());
        }
        // A "settings" entry that is absent or of another type is replaced by settings built from
        // mediationAdRequest.isTesting().
        this.lorlevikRewardedVideo = LorlevikRewardedVideo.getInstance(groupId, unitId, activity, (bundle == null || !(bundle.getParcelable("settings") instanceof LorlevikRewardedVideoSettings)) ? new LorlevikRewardedVideoSettings.Builder().setTestMode(mediationAdRequest.isTesting()).build() : (LorlevikRewardedVideoSettings) bundle.getParcelable("settings"));
        this.lorlevikRewardedVideo.setListener(this.videoListener);
        // A "targeting" entry that is absent or of another type falls back to a new
        // LorlevikAdRequestTargeting.
        this.targeting = (bundle == null || !(bundle.getParcelable("targeting") instanceof LorlevikAdRequestTargeting)) ? new LorlevikAdRequestTargeting() : (LorlevikAdRequestTargeting) bundle.getParcelable("targeting");
        // Only the value 1 (tagged as child-directed) sets true. Unspecified (-1) and not tagged
        // (0) both pass false.
        this.targeting.setChildDirected(mediationAdRequest.taggedForChildDirectedTreatment() == 1);
        // The rating is set only when the key is present. An unrecognised string still reaches
        // setMaxAdContentRating, as null.
        if (bundle != null && bundle.getString("max_ad_content_rating") != null) {
            this.targeting.setMaxAdContentRating(AdapterUtils.toContentRating(bundle.getString("max_ad_content_rating")));
        }
    }
}
