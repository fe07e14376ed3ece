/*
 * Recognises official-site URLs whose path starts with "/ps5" and, more strictly, the PS5 top page
 * itself; each String overload parses the text and delegates to its Uri overload.
 */
package app.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class Ps5Url : ValueObject, HttpUrl {

    companion object {

        private val paths = arrayListOf("/ps5", "/ps5/")

        fun isPs5Url(source: Uri): Boolean {
            val pathSegment = source.path ?: return false

            // Both checks are needed: "/ps5/123" passes hasPs5Path but is not in paths, so only
            // "/ps5" or "/ps5/" on a non-subdomain host counts.
            return hasPs5Path(source) && pathSegment in paths && !OfficialWebPageUrl.factory.isSubdomainOfOfficialHost(
                source
            )
        }

        fun isPs5Url(source: String): Boolean = isPs5Url(Uri.parse(source))

        fun hasPs5Path(source: Uri): Boolean {
            return if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                // A null path makes the elvis return false from the function, not just from the if
                // branch.
                source.path?.startsWith("/ps5") ?: return false
            } else {
                return false
            }
        }

        fun hasPs5Path(source: String): Boolean = hasPs5Path(Uri.parse(source))
    }
}
