/*
 * Recognises official-site URLs whose path starts with "/pc" and, more strictly, the PC top page
 * itself; each String overload parses the text and delegates to its Uri overload.
 */
package app.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class PcUrl : ValueObject, HttpUrl {

    companion object {

        private val paths = arrayListOf("/pc", "/pc/")

        fun isPcUrl(source: Uri): Boolean {
            val pathSegment = source.path ?: return false

            // Both checks are needed: "/pc/123" passes hasPcPath but is not in paths, so only
            // "/pc" or "/pc/" on a non-subdomain host counts.
            return hasPcPath(source) && pathSegment in paths && !OfficialWebPageUrl.factory.isSubdomainOfOfficialHost(
                source
            )
        }

        fun isPcUrl(source: String): Boolean = isPcUrl(Uri.parse(source))

        fun hasPcPath(source: Uri): Boolean {
            return if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                // A null path makes the elvis return false from the function, not just from the if
                // branch.
                source.path?.startsWith("/pc") ?: return false
            } else {
                return false
            }
        }

        fun hasPcPath(source: String): Boolean = hasPcPath(Uri.parse(source))
    }
}
