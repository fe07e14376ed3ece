package app.profile

import android.net.Uri
import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.internal.server.AppApiServerUrl

/**
 * The SNS notification page of the portal, shown in the SNS notifications tab.
 */
class SnsUrl private constructor(override val value: String) : URI {
    companion object {
        const val PATH = "/user/notification"

        fun fromString(serverUrl: AppApiServerUrl): SnsUrl = SnsUrl(serverUrl.value + PATH)

        /** True for the notification page itself and the pages under it. */
        fun isSnsPage(url: String): Boolean {
            val uri = Uri.parse(url)
            return ContentUrlSource.isContentUri(uri) && uri.path?.startsWith(PATH) == true
        }
    }
}
