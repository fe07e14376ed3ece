/*
 * Recognises official web pages under /community/game/<number> and wraps them with their numeric
 * game id. The factory checks officialness through OfficialWebPageUrl, then checks the first three
 * path segments. Only a Uri that passes reaches the private constructor, which is why gameId can
 * parse segment 2 without a guard.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.URI

class CommunityGameUrl
private constructor(override val httpUrl: Uri) : ValueObject, HttpUrl, URI {
    companion object factory {
        fun isCommunityGameUrl(source: Uri): Boolean {
            if (!OfficialWebPageUrl.isOfficialUrl(source)) {
                return false
            }

            val pathSegments = source.pathSegments
            if (pathSegments.size < 3) {
                return false
            }

            if (pathSegments[0] != "community") {
                return false
            }

            if (pathSegments[1] != "game") {
                return false
            }

            // toIntOrNull rejects text and values outside Int range, such as 3000000000, so the
            // later toInt cannot throw; extra segments after the number are still allowed.
            pathSegments[2].toIntOrNull() ?: return false

            return true
        }

        fun isCommunityGameUrlString(source: String): Boolean {
            return isCommunityGameUrl(Uri.parse(source))
        }

        fun createIfCommunityGame(source: Uri): CommunityGameUrl? {
            return if (isCommunityGameUrl(source)) CommunityGameUrl(source) else null
        }

        fun createIfCommunityGameString(source: String): CommunityGameUrl? {
            return createIfCommunityGame(Uri.parse(source))
        }
    }

    private val uriString = httpUrl.toString()
    val gameId = GameId(httpUrl.pathSegments[2].toInt())

    override val value: String
        get() = uriString

}
