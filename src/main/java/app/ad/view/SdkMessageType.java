package app.ad.view;

/**
 * Kinds of message a web view creative sends to the SDK in the "_" field. AdWebViewManager
 * dispatches on the declaration position.
 */
public enum SdkMessageType {
    REQUEST_INFO(1),
    LOG(2),
    AD_REQUEST(3),
    IMPRESSION(4),
    ERROR(5),
    PIXEL(6),
    SDK_SPECIFIED(7),
    RELEASE(8);

    public final int value;

    SdkMessageType(int value) {
        this.value = value;
    }
}
