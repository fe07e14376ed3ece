/*
 * Connectivity callback that, each time a network becomes available, runs the base handler and
 * then calls AdLoader2.releaseOf on its ad source.
 */
package ad.cache;

import app.ad.view.AdLoader2;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final AdLoader2 adSource;

    public NetworkAvailabilityCallback(AdLoader2 adSource) {
        this.adSource = adSource;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        AdLoader2.releaseOf(this.adSource);
    }
}
