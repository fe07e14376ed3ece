/*
 * Recognises the lobby page: an official URL whose host contains a fixed label and whose path is
 * exactly "/lobby", so "/lobby/" fails.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl

abstract class LobbyWebPageUrl : ValueObject, HttpUrl {
    companion object {
        fun isLobby(source: Uri): Boolean =
            isLobbyHost(source) && source.path == "/lobby"

        fun isLobby(source: String): Boolean =
            isLobby(Uri.parse(source))

        fun isLobbyHost(source: Uri): Boolean {
            // A Uri with no host, such as a relative one, is never a lobby host.
            val host = source.host ?: return false
            return when {
                !OfficialWebPageUrl.factory.isOfficialUrl(source) -> false
                !host.contains("xn--eckwa2aa3a9c8j8bve9d") -> false
                else -> true
            }
        }
    }
}
