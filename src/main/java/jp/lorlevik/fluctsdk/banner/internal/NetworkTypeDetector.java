/*
 * Reports the transport of the device's active network through ConnectivityManager. Transports are
 * checked in a fixed order, so a network with several transports gets the first match: Ethernet,
 * then Wi-Fi, then cellular, then Bluetooth. toLabel turns the result into a string, with an empty
 * string for no type.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetworkTypeDetector {
    private final ConnectivityManager connectivityManager;

    public enum NetworkType {
        ETHERNET("ETHERNET"),
        WIFI("WIFI"),
        /**
         * The cellular label is "MOBILE", not the constant's name.
         */
        CELLULAR("MOBILE"),
        BLUETOOTH("BLUETOOTH");

        private final String label;

        NetworkType(String label) {
            this.label = label;
        }

        @NonNull
        public static String toLabel(@Nullable NetworkType type) {
            final String str;

            // No detected type gives an empty label.
            if (type == null) {
                str = "";
            } else {
                str = type.label;
            }

            return str;
        }
    }

    @Nullable
    private NetworkType detectType(@NonNull NetworkCapabilities nc) {
        @Nullable final NetworkType type;

        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            type = NetworkType.ETHERNET;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            type = NetworkType.WIFI;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            type = NetworkType.CELLULAR;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            type = NetworkType.BLUETOOTH;
        } else {
            // A network with none of the four listed transports gives null.
            type = null;
        }

        return type;
    }

    public NetworkTypeDetector(@NonNull Context context) {
        final Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing or unexpected service fails at construction rather than on later calls.
        if (service instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) service;
        } else {
            throw new IllegalStateException("Cannot resolve ConnectivityManager.");
        }
    }

    @Nullable
    public NetworkType getCurrentType() {
        @Nullable final NetworkType type = null;

        @Nullable final Network network = connectivityManager.getActiveNetwork();

        // Null is returned when there is no active network or it has no capabilities.
        if (network != null) {
            @Nullable final NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);

            if (nc != null) {
                return detectType(nc);
            }
        }

        return type;
    }
}
