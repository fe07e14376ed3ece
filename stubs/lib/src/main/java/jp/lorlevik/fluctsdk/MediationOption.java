// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.MediationOption): which mediation platform runs the SDK.
package jp.lorlevik.fluctsdk;

public class MediationOption {
    public enum MediationPlatform {
        GOOGLE_MOBILE_ADS
    }

    public final MediationPlatform platform;
    public final String platformVersion;

    public MediationOption(MediationPlatform platform, String platformVersion) {
        this.platform = platform;
        this.platformVersion = platformVersion;
    }
}
