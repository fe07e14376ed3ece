package jp.obnotia.vamp;

import android.app.Activity;

/**
 * Entry point of the rewarded-video SDK: starts the background initialization of the ad networks
 * that the mediation server names for a placement.
 */
public final class VAMP {
    /**
     * AUTO picks ALL on Wi-Fi and WEIGHT otherwise; ALL initializes every network, one per tick;
     * WEIGHT only the heaviest one that can be initialized; WIFIONLY does nothing off Wi-Fi.
     */
    public enum VAMPInitializeState {
        AUTO, ALL, WEIGHT, WIFIONLY
    }

    private VAMP() {
    }

    public static void initializeAdnwSDK(Activity activity, String placementId) {
        VAMPInitAdnetManager.initialize(activity, placementId);
    }

    public static void initializeAdnwSDK(Activity activity, String placementId, VAMPInitializeState state, int intervalSeconds) {
        VAMPInitAdnetManager.initializeWithState(activity, placementId, state, intervalSeconds);
    }
}
