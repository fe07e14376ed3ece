/*
 * Holds the app API server base URL and checks whether a URI's host belongs to it, matching either
 * the host itself or any subdomain, ignoring case.
 */
package jp.veldalix.gamewith.internal.server

import android.net.Uri

enum class AppApiServerUrl(val value: String) {
    GameWithJp("https://portal.example");

    companion object {
        fun isKnownHost(uri: Uri): Boolean {
            val host = uri.host
            if (host.isNullOrEmpty()) {
                return false
            }
            val knownHosts = values().map { it.getHost() }
            return knownHosts.find { it.isNotEmpty() && (host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true)) } != null
        }

        fun fromValue(url: String): AppApiServerUrl? {
            return values().firstOrNull { it.value == url }
        }
    }

    fun getHost(): String {
        return toUri().host ?: ""
    }

    fun toUri(): Uri {
        return Uri.parse(value)
    }
}
