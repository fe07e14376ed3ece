// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings): the rewarded-video
// settings of the app (which ad networks may serve).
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

    private final Set<AdNetwork> enabled = EnumSet.allOf(AdNetwork.class);

    public boolean isAdNetworkEnabled(String className) {
        for (AdNetwork network : enabled) {
            if (network.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
