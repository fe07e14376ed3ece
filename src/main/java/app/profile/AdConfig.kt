package app.profile

import android.net.Uri
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

/**
 * The portal's advertorial pages ("/pr/..."), which play their game movie like the game review
 * pages do.
 */
object AdConfig {
    fun isAdUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return OfficialWebPageUrl.factory.isOfficialUrl(uri) && uri.path?.startsWith("/pr/") == true
    }
}
