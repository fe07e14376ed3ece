// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.SdkSettings): SDK version and the mediation option set
// by an adapter.
package jp.lorlevik.fluctsdk;

public final class SdkSettings {
    private static MediationOption mediationOption;

    private SdkSettings() {
    }

    public static String getSdkVersion() {
        return "7.2.1";
    }

    public static void setMediationOption(MediationOption option) {
        mediationOption = option;
    }

    public static MediationOption getMediationOption() {
        return mediationOption;
    }
}
