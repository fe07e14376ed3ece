/*
 * Adapts the SDK rewarded video to the Google Mobile Ads adapter interface, with a
 * RewardedVideoLoader holding the group and unit IDs, the SDK ad and the mediation callbacks.
 * initialize parses the server parameters of rewarded configurations and reports success only for
 * an Activity context with both IDs non-empty. loadRewardedAd reuses that loader or creates one,
 * builds settings and targeting from the mediation extras and request tags, and starts the load.
 * showAd then shows the ad or reports a failure through the loader's rewarded callback.
 */
package jp.lorlevik.mediation.gma;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

public class LorlevikMediationRewardedVideoAdAdapter extends Adapter implements MediationRewardedAd {

    @Nullable
    private RewardedVideoLoader rewardedBridge;

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Each call creates a new loader that replaces any earlier one, so the IDs come only from
        // this call's configurations.
        rewardedBridge = new RewardedVideoLoader(this);
        String errorReason = "Requires an Activity context to initialize";

        if (context instanceof Activity) {
            for (MediationConfiguration configuration : list) {
                // Only rewarded configurations are parsed; configurations for other formats in the
                // list are ignored.
                if (configuration.getFormat() == AdFormat.REWARDED) {
                    rewardedBridge.parseParameters(configuration.getServerParameters());
                }
            }

            if (!rewardedBridge.groupId.isEmpty() && !rewardedBridge.unitId.isEmpty()) {
                initializationCompleteCallback.onInitializationSucceeded();
                return;
            }
            // Reached only with an Activity context, so the reported reason shows whether the
            // context or the IDs caused the failure.
            errorReason = "Invalid parameters";
        }
        initializationCompleteCallback.onInitializationFailed(errorReason);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return RewardedVideoLoader.getVersionInfo();
    }

    @Override
    public VersionInfo getVersionInfo() {
        return RewardedVideoLoader.getVersionInfo();
    }

    @Override
    public void loadRewardedAd(final MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // Created here when initialize has not run, so a load can proceed on server parameters
        // alone.
        if (rewardedBridge == null) {
            rewardedBridge = new RewardedVideoLoader(this);
        }

        // Stored so that the loader can report load success or failure back to mediation.
        rewardedBridge.loadCallback = callback;

        Context context = adConfiguration.getContext();
        Activity activity = AdapterUtils.toActivity(context);

        Bundle extraData = adConfiguration.getMediationExtras();

        // A Bundle needs this class loader to unmarshal the SDK's Parcelable settings and
        // targeting stored in the extras; without it, getParcelable may fail to find those
        // classes.
        extraData.setClassLoader(LorlevikAdRequestTargeting.class.getClassLoader());

        LorlevikRewardedVideoSettings settings;
        if (extraData.getParcelable("settings") instanceof LorlevikRewardedVideoSettings) {
            settings = extraData.getParcelable("settings");
        } else {
            // With no settings in the extras, only the request's test flag is carried over.
            settings = new LorlevikRewardedVideoSettings.Builder()
                    .setTestMode(adConfiguration.isTestRequest())
                    .build();
        }

        // Server parameters are parsed here only if an ID is still missing, so IDs from initialize
        // take precedence.
        if (rewardedBridge.groupId == null || rewardedBridge.unitId == null) {
            rewardedBridge.parseParameters(adConfiguration.getServerParameters());
        }

        rewardedBridge.rewardedVideo = LorlevikRewardedVideo.getInstance(
                rewardedBridge.groupId, rewardedBridge.unitId, activity, settings);
        // The loader's own listener receives the load and playback events for this ad.
        rewardedBridge.rewardedVideo.setListener(rewardedBridge.videoListener);

        LorlevikAdRequestTargeting targeting;
        if (extraData.getParcelable("targeting") instanceof LorlevikAdRequestTargeting) {
            targeting = extraData.getParcelable("targeting");
        } else {
            targeting = new LorlevikAdRequestTargeting();
        }

        // Only the tag value 1 sets true; false and unspecified tag values both set false.
        targeting.setChildDirected(adConfiguration.taggedForChildDirectedTreatment() == 1);

        targeting.setUnderAgeOfConsent(adConfiguration.taggedForUnderAgeTreatment() == 1);

        // The rating is converted only when one is set; otherwise the targeting keeps its own
        // value.
        if (adConfiguration.getMaxAdContentRating() != null) {
            targeting.setMaxAdContentRating(AdapterUtils.toContentRating(adConfiguration.getMaxAdContentRating()));
        }

        rewardedBridge.rewardedVideo.loadAd(targeting);
    }

    @Override
    public void showAd(Context context) {
        RewardedVideoLoader loader = rewardedBridge;
        // Shows only an ad that has finished loading, and requires rewardedBridge to have been set
        // by initialize or loadRewardedAd.
        if (loader.rewardedVideo != null && loader.rewardedVideo.isAdLoaded()) {
            loader.rewardedVideo.show();
            return;
        }

        // When no ad is ready, mediation is told through the rewarded callback held by the loader
        // instead of showing anything.
        loader.rewardedCallback.onAdFailedToShow("Faild to show.");
    }
}
