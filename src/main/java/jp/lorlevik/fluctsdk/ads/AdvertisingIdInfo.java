package jp.lorlevik.fluctsdk.ads;

/**
 * The advertising id and the user's limit-ad-tracking choice, as Google Play services gives them.
 */
public class AdvertisingIdInfo {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public AdvertisingIdInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getAdvertisingId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
