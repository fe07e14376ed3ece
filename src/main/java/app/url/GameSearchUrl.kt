/*
 * Tests whether a Uri is an official-site URL whose path begins with "/gamesearch"; the String
 * overload parses and delegates.
 */
package app.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class GameSearchUrl : ValueObject, HttpUrl {

    companion object {
        fun isGameSearchUrl(source: Uri): Boolean {
            return if (OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                // A null path makes the elvis return false from the function, not just from the if
                // branch.
                source.path?.startsWith("/gamesearch") ?: return false
            } else {
                return false
            }
        }

        fun isGameSearchUrl(source: String): Boolean = isGameSearchUrl(Uri.parse(source))
    }
}
