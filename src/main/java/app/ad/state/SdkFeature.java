/*
 * SDK features, each set to a distinct single bit (1, 2, 4, 8), so they can combine into one mask.
 */
package app.ad.state;

public enum SdkFeature {
    MEDIA_USER_ATTRIBUTE(0x00000001),
    NATIVE_API(0x00000002),
    INTERSTITIAL_CLOSE_API(0x00000004),
    NATIVE_API_PLUS(0x00000008);

    public final int value;

    SdkFeature(int value) {
        this.value = value;
    }
}
