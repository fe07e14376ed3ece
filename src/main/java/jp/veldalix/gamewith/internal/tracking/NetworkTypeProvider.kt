/*
 * Works out what kind of network the device is on right now: wifi, cellular, other or
 * disconnected. The ConnectivityManager is taken once from the injected context. getNetworkStatus
 * is the only public method. On Android P and later it reads the active network's capabilities. On
 * older versions it uses the deprecated NetworkInfo instead. Each call queries the system afresh,
 * and nothing is cached between calls.
 */
package jp.veldalix.gamewith.internal.tracking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NetworkTypeProvider @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * Each constant holds its lowercase string in value, and callers send that string rather than
     * the enum name.
     */
    enum class NetworkStatus(val value: String) {
        CELLULAR("cellular"),
        WIFI("wifi"),
        DISCONNECTED("disconnected"),
        UNKNOWN("unknown"),
        OTHER("other"),
    }

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Used only below API P. No active NetworkInfo, or one that is not connected, gives
     * DISCONNECTED. A connected TYPE_WIFI network gives WIFI. TYPE_MOBILE or TYPE_MOBILE_DUN gives
     * CELLULAR. Any other type, such as ethernet, gives OTHER.
     */
    @Suppress("DEPRECATION")
    private fun legacyNetworkStatus(): NetworkStatus {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // The safe call turns a null NetworkInfo into a false test, so null falls to DISCONNECTED.
        // Inside the branch the value is smart-cast to non-null.
        return if (activeNetworkInfo?.isConnected == true) {
            when (activeNetworkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    NetworkStatus.WIFI
                }
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_MOBILE_DUN -> {
                    NetworkStatus.CELLULAR
                }
                else -> {
                    NetworkStatus.OTHER
                }
            }
        } else {
            NetworkStatus.DISCONNECTED
        }
    }

    /**
     * A missing active network or missing capabilities returns DISCONNECTED early. A network
     * counts as up only when it has both INTERNET and VALIDATED. So a wifi network the system has
     * not validated, for example behind a captive portal, reports DISCONNECTED rather than WIFI.
     */
    @androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.P)
    private fun currentNetworkStatus(): NetworkStatus {
        val activeNetwork = connectivityManager.activeNetwork ?: return NetworkStatus.DISCONNECTED
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return NetworkStatus.DISCONNECTED

        return if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            // Wifi is checked first, so a network reporting both wifi and cellular transports is
            // classed as WIFI.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStatus.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.CELLULAR
                else -> NetworkStatus.OTHER
            }
        } else {
            NetworkStatus.DISCONNECTED
        }
    }

    fun getNetworkStatus(): NetworkStatus {
        // API 28 and above take the capability path, and everything older takes the NetworkInfo
        // path.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            currentNetworkStatus()
        } else {
            legacyNetworkStatus()
        }
    }
}
