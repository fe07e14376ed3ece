package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri

/**
 * Links that open outside the WebView: store pages of the games.
 */
object LinkTargetMatcher {
    fun matches(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.host == "play.google.com" && uri.path?.startsWith("/store") == true
    }
}
