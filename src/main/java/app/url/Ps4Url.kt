/*
 * Recognises official-site URLs whose path starts with "/ps4" and, more strictly, the PS4 top page
 * itself; each String overload parses the text and delegates to its Uri overload.
 */
package app.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class Ps4Url : ValueObject, HttpUrl {

    companion object {

        private val paths = arrayListOf("/ps4", "/ps4/")

        fun isPs4Url(source: Uri): Boolean {
            val pathSegment = source.path ?: return false

            // Both checks are needed: "/ps4/123" passes hasPs4Path but is not in paths, so only
            // "/ps4" or "/ps4/" on a non-subdomain host counts.
            return hasPs4Path(source) && pathSegment in paths && !OfficialWebPageUrl.factory.isSubdomainOfOfficialHost(
                source
            )
        }

        fun isPs4Url(source: String): Boolean = isPs4Url(Uri.parse(source))

        fun hasPs4Path(source: Uri): Boolean {
            return if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                // A null path makes the elvis return false from the function, not just from the if
                // branch.
                source.path?.startsWith("/ps4") ?: return false
            } else {
                return false
            }
        }

        fun hasPs4Path(source: String): Boolean = hasPs4Path(Uri.parse(source))
    }
}
