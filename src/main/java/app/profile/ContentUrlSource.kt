package app.profile

import android.net.Uri
import jp.veldalix.gamewith.domain.model.url.scheme.GameWithSchemeUrl
import jp.veldalix.gamewith.internal.preferences.AppConfig

/**
 * The hosts whose pages are the app's own content: the portal and its community, search and guide
 * sites. A host matches itself and its subdomains.
 */
object ContentUrlSource {
    fun officialUrls(): List<String> = listOf(
        AppConfig.AppApiServerUrlConfig.serverUrl.value,
        "https://community.example",
        "https://search.example",
        "https://monst-guide.example",
        "https://guide.example"
    )

    /** True for the app's own scheme and for http(s) pages on the official hosts. */
    fun isContentUri(uri: Uri): Boolean {
        if (GameWithSchemeUrl.isGameWithScheme(uri)) return true
        if (uri.scheme != "http" && uri.scheme != "https") return false
        val host = uri.host ?: return false
        return officialUrls().mapNotNull { Uri.parse(it).host }
            .any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
    }
}
