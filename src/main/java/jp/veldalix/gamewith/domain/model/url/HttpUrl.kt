package jp.veldalix.gamewith.domain.model.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * A type which represents the HTTP-scheme URl
 */
interface HttpUrl : ValueObject {
    val httpUrl: Uri

    companion object {
        /** Validates whether the given URI is an HTTP-scheme URI */
        fun isHttpScheme(source: Uri): Boolean {
            // Opaque URIs are rejected before their scheme is checked.
            if (source.isOpaque) return false // eg: mailto:foo@example.com
            // A null scheme, as in a relative URI, also returns false.
            return when (source.scheme) {
                "http", "https" -> true
                else -> false
            }
        }

        /** An http(s) URL with a host. */
        fun isHttpUrl(source: Uri): Boolean = isHttpScheme(source) && !source.host.isNullOrEmpty()

        fun isValid(source: Uri): Boolean = isHttpUrl(source)
    }
}
