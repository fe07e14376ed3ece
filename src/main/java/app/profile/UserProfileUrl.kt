/*
 * Builds and recognises user profile URLs, keeping the full URL string together with the user id.
 */
package app.profile

import android.net.Uri
import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.domain.model.user.UserId
import jp.veldalix.gamewith.internal.server.AppApiServerUrl

class UserProfileUrl(private val url: String, val userId: String) : URI {
    override val value: String
        get() = url

    companion object Factory {
        /**
         * Builds "<server>/user/profile/<id>" and passes it through Uri.parse.
         */
        fun create(serverUrl: AppApiServerUrl, userId: UserId) =
                UserProfileUrl(Uri.parse("${serverUrl.value}/user/profile/${userId.value}").toString(), userId.value)

        fun parse(source: String): UserProfileUrl? {
            val uri = Uri.parse(source)
            val urlPath = uri.path ?: return null
            return if (urlPath.contains("/user/profile/")) {
                val userId = uri.lastPathSegment ?: return null
                UserProfileUrl(source, userId)
            } else {
                null
            }
        }
    }
}
