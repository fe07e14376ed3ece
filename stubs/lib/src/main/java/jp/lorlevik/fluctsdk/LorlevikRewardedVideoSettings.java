// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings): the rewarded-video
// settings of the app (test/debug mode, which ad networks may serve).
package jp.lorlevik.fluctsdk;

import java.util.EnumSet;
import java.util.Set;

public class LorlevikRewardedVideoSettings {
    /** The ad networks the SDK can mediate, by the class name of their custom event. */
    public enum AdNetwork {
        APP_LOVIN("AppLovinRewardedVideo"),
        AD_COLONY("AdColonyRewardedVideo"),
        AD_CORSA("AdCorsaRewardedVideo"),
        MAIO("MaioRewardedVideo"),
        UNITY_ADS("UnityAdsRewardedVideo");

        private final String className;

        AdNetwork(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }

    private final boolean testMode;
    private final boolean debugMode;
    private final Set<AdNetwork> enabled;

    public LorlevikRewardedVideoSettings(boolean testMode, boolean debugMode, Set<AdNetwork> enabled) {
        this.testMode = testMode;
        this.debugMode = debugMode;
        this.enabled = EnumSet.copyOf(enabled);
    }

    public LorlevikRewardedVideoSettings() {
        this(false, false, EnumSet.allOf(AdNetwork.class));
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean hasInactiveAdnw() {
        return enabled.size() < AdNetwork.values().length;
    }

    public boolean isAdNetworkEnabled(String className) {
        for (AdNetwork network : enabled) {
            if (network.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return enabled.hashCode() * 4 + (testMode ? 2 : 0) + (debugMode ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LorlevikRewardedVideoSettings && o.hashCode() == hashCode();
    }
}
