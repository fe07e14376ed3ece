// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.MediationOption): which mediation platform runs the SDK.
package jp.lorlevik.fluctsdk;

public class MediationOption {
    public enum MediationPlatform {
        GOOGLE_MOBILE_ADS("gma");

        public final String id;

        MediationPlatform(String id) {
            this.id = id;
        }
    }

    private final MediationPlatform platform;
    private final String sdkVersion;

    public MediationOption(MediationPlatform platform, String sdkVersion) {
        this.platform = platform;
        this.sdkVersion = sdkVersion;
    }

    public MediationPlatform getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
