/*
 * Holds the state of one rewarded load: the ids parsed from the server bundle, the load callback,
 * and the show callback that the load callback returns. videoListener is the bridge between them:
 * load results go to loadCallback, and once onLoaded has handed the adapter to onSuccess, playback
 * events go to the returned rewardedCallback. groupId and unitId stay null until parseParameters
 * runs.
 */
package jp.lorlevik.mediation.gma;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;

/**
 * Keeps the ids parsed from the mediation bundle and forwards LorlevikRewardedVideo events to the
 * Google Mobile Ads rewarded callbacks.
 */
final class RewardedVideoLoader {

    @Nullable
    MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    /**
     * Null until onLoaded runs with a loadCallback present; the playback methods below dereference
     * it without a check, so they rely on that order.
     */
    MediationRewardedAdCallback rewardedCallback;

    @Nullable
    LorlevikRewardedVideo rewardedVideo;
    final LorlevikMediationRewardedVideoAdAdapter adapter;
    @Nullable
    String groupId;
    @Nullable
    String unitId;

    RewardedVideoLoader(LorlevikMediationRewardedVideoAdAdapter lorlevikMediationRewardedVideoAdAdapter) {
        AdapterUtils.registerMediation();

        this.adapter = lorlevikMediationRewardedVideoAdAdapter;
    }

    LorlevikRewardedVideo.Listener videoListener = new LorlevikRewardedVideo.Listener() {
        public final void onClosed(String groupId, String unitId) {
            RewardedVideoLoader.this.rewardedCallback.onAdClosed();
        }

        @Override
        public final void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode) {
            // Without a loadCallback the failure is dropped; the error code is not mapped, and a
            // fixed message is sent instead.
            if (RewardedVideoLoader.this.loadCallback != null) {
                RewardedVideoLoader.this.loadCallback.onFailure("Failed to load.");
            }
        }

        @Override
        public final void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode) {
            RewardedVideoLoader.this.rewardedCallback.onAdFailedToShow("Faild to show.");
        }

        public final void onLoaded(String groupId, String unitId) {
            if (RewardedVideoLoader.this.loadCallback != null) {
                RewardedVideoLoader rewardedVideoLoader = RewardedVideoLoader.this;
                // onSuccess receives the adapter passed to the constructor, and its return value
                // becomes the target of every later playback event.
                rewardedVideoLoader.rewardedCallback = rewardedVideoLoader.loadCallback.onSuccess(RewardedVideoLoader.this.adapter);
            }
        }

        public final void onOpened(String groupId, String unitId) {
            RewardedVideoLoader.this.rewardedCallback.onAdOpened();
        }

        public final void onShouldReward(String groupId, String unitId) {
            // The reward is reported with a null RewardItem, so no amount or type reaches the
            // callback.
            RewardedVideoLoader.this.rewardedCallback.onUserEarnedReward((RewardItem) null);
        }

        public final void onStarted(String groupId, String unitId) {
            RewardedVideoLoader.this.rewardedCallback.onVideoStart();
        }
    };

    static VersionInfo getVersionInfo() {
        return new VersionInfo(7, 2, 1);
    }

    final void parseParameters(Bundle bundle) {
        // getString returns null for a missing key, which makes split throw NullPointerException;
        // a malformed value throws IllegalArgumentException from splitIds.
        String parameter = bundle.getString("parameter");
        String[] splitIds = AdapterUtils.splitIds(parameter);
        this.groupId = splitIds[0];
        this.unitId = splitIds[1];
    }
}
