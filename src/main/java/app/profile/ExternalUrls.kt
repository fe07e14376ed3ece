package app.profile

import android.net.Uri

/**
 * Web pages outside the app's own content, which open in the browser.
 */
object ExternalUrls {
    fun isExternal(url: String): Boolean {
        val uri = Uri.parse(url)
        return (uri.scheme == "http" || uri.scheme == "https") && !ContentUrlSource.isContentUri(uri)
    }
}
