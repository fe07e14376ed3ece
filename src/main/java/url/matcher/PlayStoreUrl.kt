/*
 * Tells whether a link opens a Play Store app page.
 */
package url.matcher

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * Google Play Store内のアプリ詳細URL
 *
 */
sealed class PlayStoreUrl : ValueObject {
    companion object {
        fun isPlayStoreLink(source: Uri): Boolean {
            return source.let {
                return when {
                    // Any market: URI counts, even without an id parameter.
                    it.scheme == "market" -> true
                    // The scheme is not checked on this branch, so both http and https match. An
                    // id that is missing or only whitespace fails.
                    it.host == "play.google.com" && it.path == "/store/apps/details" -> {
                        !it.getQueryParameter("id").isNullOrBlank()
                    }
                    else -> false
                }
            }
        }

        fun isPlayStoreLink(source: String): Boolean {
            Uri.parse(source)
                .let { uri ->
                    return isPlayStoreLink(uri)
                }
        }
    }
}
