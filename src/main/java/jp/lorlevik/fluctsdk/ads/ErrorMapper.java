/*
 * Maps a failed HTTP exchange to a LorlevikErrorCode. The exception is checked before the
 * response, so an UnknownHostException wins even when a response exists. With no matching
 * exception, status 204 maps to NO_ADS and 400 to BAD_REQUEST. Any other status, or a null
 * response, maps to UNKNOWN.
 */
package jp.lorlevik.fluctsdk.ads;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.network.HttpResponse;

abstract class ErrorMapper {

    static LorlevikErrorCode mapError(HttpResponse response, Exception e) {
        if (e instanceof UnknownHostException) {
            return LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET;
        }
        if (e instanceof SocketTimeoutException) {
            return LorlevikErrorCode.CONNECTION_TIMEOUT;
        }
        if (response == null) {
            return LorlevikErrorCode.UNKNOWN;
        }
        if (response.getStatusCode() == 204) {
            return LorlevikErrorCode.NO_ADS;

        }
        if (response.getStatusCode() == 400) {
            return LorlevikErrorCode.BAD_REQUEST;
        }
        return LorlevikErrorCode.UNKNOWN;
    }
}
