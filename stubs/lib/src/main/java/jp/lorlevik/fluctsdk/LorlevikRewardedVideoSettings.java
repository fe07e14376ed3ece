// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings): the rewarded-video
// settings of the app (which ad networks may serve, test and debug mode); a Parcelable, so that mediation extras carry it.
package jp.lorlevik.fluctsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;
import java.util.Set;

public class LorlevikRewardedVideoSettings implements Parcelable {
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

    public static class Builder {
        private boolean testMode;

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public LorlevikRewardedVideoSettings build() {
            return new LorlevikRewardedVideoSettings(testMode, false);
        }
    }

    public static final Creator<LorlevikRewardedVideoSettings> CREATOR = new Creator<LorlevikRewardedVideoSettings>() {
        @Override
        public LorlevikRewardedVideoSettings createFromParcel(Parcel in) {
            return new LorlevikRewardedVideoSettings(in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public LorlevikRewardedVideoSettings[] newArray(int size) {
            return new LorlevikRewardedVideoSettings[size];
        }
    };

    private final Set<AdNetwork> enabled = EnumSet.allOf(AdNetwork.class);
    private final boolean testMode;
    private final boolean debugMode;

    LorlevikRewardedVideoSettings(boolean testMode, boolean debugMode) {
        this.testMode = testMode;
        this.debugMode = debugMode;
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

    /** Equal settings give equal hash codes: the SDK allows one set of settings per process. */
    @Override
    public int hashCode() {
        return enabled.hashCode() * 4 + (testMode ? 2 : 0) + (debugMode ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(testMode ? 1 : 0);
        dest.writeInt(debugMode ? 1 : 0);
    }

    public boolean isAdNetworkEnabled(String className) {
        for (AdNetwork network : enabled) {
            if (network.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
