// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikErrorCode): the SDK's error codes.
package jp.lorlevik.fluctsdk;

public enum LorlevikErrorCode {
    UNKNOWN(0),
    NOT_CONNECTED_TO_INTERNET(1),
    CONNECTION_TIMEOUT(2),
    LOAD_FAILED(3),
    NO_ADS(4),
    BAD_REQUEST(5),
    SERVER_ERROR(6),
    NOT_READY(7),
    ILLEGAL_STATE(8),
    VIDEO_PLAY_FAILED(9),
    WRONG_CONFIGURATION(10),
    EXPIRED(11),
    INVALID_APP(12),
    ADVERTISING_ID_UNAVAILABLE(13),
    UNSUPPORTED_OPERATION(14);

    private final int code;

    LorlevikErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
