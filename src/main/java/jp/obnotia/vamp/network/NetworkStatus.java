/*
 * Maps the active network's connection type onto NetworkType. It gives NONE when there is no
 * ConnectivityManager, no active network, or no connection. Wi-Fi and mobile map to their own
 * values, and any other type, such as Ethernet, maps to OTHER.
 */
package jp.obnotia.vamp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.obnotia.vamp.util.NetworkType;

public final class NetworkStatus {
    private NetworkStatus() {
    }

    /**
     * NetworkInfo and getActiveNetworkInfo are deprecated on newer Android levels, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return NetworkType.NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }
}
