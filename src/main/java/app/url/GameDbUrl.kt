/*
 * Recognises official-site URLs under the game database path and, more strictly, the site's top
 * page on the main host; each String overload parses the text and delegates to its Uri overload.
 */
package app.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class GameDbUrl : ValueObject, HttpUrl {

    companion object {

        /**
         * The empty string and "/" both count as the root page.
         */
        private val paths = arrayListOf("", "/")

        fun isGameDbUrl(source: Uri): Boolean {
            val pathSegment = source.path ?: return false

            return with(OfficialWebPageUrl.factory) {
                isOfficialUrl(source) && pathSegment in paths && !isSubdomainOfOfficialHost(
                    source
                )
            }
        }

        fun isGameDbUrl(source: String): Boolean = isGameDbUrl(Uri.parse(source))

        fun hasGameDbPath(source: Uri): Boolean {
            return if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                // A null path makes the elvis return false from the whole function, while
                // "/gamedb/123" gives true.
                source.path?.startsWith("/gamedb") ?: return false
            } else {
                return false
            }
        }

        fun hasGameDbPath(source: String): Boolean = hasGameDbPath(Uri.parse(source))
    }
}
