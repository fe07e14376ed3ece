/*
 * Predicate-only helper that accepts a Uri that has a path, has a host that
 * LobbyWebPageUrl.isLobbyHost accepts, and has /gachalab anywhere in that path.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl

abstract class GachaLabUrl : ValueObject, HttpUrl {
    companion object factory {
        fun isGachaLabUrl(source: Uri): Boolean {
            val path = source.path ?: return false

            if (!LobbyWebPageUrl.isLobbyHost(source)) {
                return false
            }

            // This is a substring test, so /x/gachalab/y and /gachalabs both pass.
            if (!path.contains("/gachalab")) {
                return false
            }

            return true
        }

        fun isGachaLabUrlString(source: String): Boolean {
            return isGachaLabUrl(Uri.parse(source))
        }
    }
}
