/*
 * Delegates official-URL detection to OfficialWebPageUrl.factory. The String overload parses with
 * Uri.parse and returns exactly the factory's answer.
 */
package url.matcher

import android.net.Uri

import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

internal object OfficialWebPageUrlMatcher {

    fun isOfficialWebPageUrl(source: Uri): Boolean {
        return run {
            if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                return true
            }
            false
        }
    }

    fun isOfficialWebPageUrl(source: String): Boolean {
        val officialWebPageUrl = Uri.parse(source)
        return isOfficialWebPageUrl(officialWebPageUrl)
    }
}
