package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import app.profile.ContentUrlSource

/**
 * URLs that the WebView keeps to itself: the app's own content. Anything else opens elsewhere.
 */
object UnhandledUrlMatcher {
    fun matches(uri: Uri): Boolean = ContentUrlSource.isContentUri(uri)
}
