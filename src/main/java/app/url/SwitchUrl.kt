/*
 * Recognises official-site URLs whose path starts with "/switch" and, more strictly, the Switch
 * top page itself; each String overload parses the text and delegates to its Uri overload.
 */
package app.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class SwitchUrl : ValueObject, HttpUrl {

    companion object {

        private val paths = arrayListOf("/switch", "/switch/")

        fun isSwitchUrl(source: Uri): Boolean {
            val pathSegment = source.path ?: return false

            // Both checks are needed: "/switch/123" passes hasSwitchPath but is not in paths, so
            // only "/switch" or "/switch/" on a non-subdomain host counts.
            return hasSwitchPath(source) && pathSegment in paths && !OfficialWebPageUrl.factory.isSubdomainOfOfficialHost(
                source
            )
        }

        fun isSwitchUrl(source: String): Boolean = isSwitchUrl(Uri.parse(source))

        fun hasSwitchPath(source: Uri): Boolean {
            return if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                // A null path makes the elvis return false from the function, not just from the if
                // branch.
                source.path?.startsWith("/switch") ?: return false
            } else {
                return false
            }
        }

        fun hasSwitchPath(source: String): Boolean = hasSwitchPath(Uri.parse(source))
    }
}
