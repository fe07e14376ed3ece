/*
 * Predicate-only helper that matches URLs accepted by OfficialWebPageUrl.isOfficialUrl whose path
 * begins with the gacha record prefix.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl

sealed class GachaRecordUrl : ValueObject, HttpUrl {
    companion object factory {
        fun isGachaRecordUrl(source: Uri): Boolean {
            if (!OfficialWebPageUrl.isOfficialUrl(source)) {
                return false
            }

            val path = source.path ?: return false
            // This is a prefix test, so /user/game/monst/gacharecord/123 and
            // /user/game/monst/gacharecords both match.
            if (!path.startsWith("/user/game/monst/gacharecord")) {
                return false
            }

            return true
        }

        fun isGachaRecordUrlString(source: String): Boolean {
            return isGachaRecordUrl(Uri.parse(source))
        }
    }
}
