package profile

import android.net.Uri
import app.profile.WebUrls

/**
 * The portal page a user under a posting penalty is sent to.
 */
object UserPenaltyUrl {
    fun isUserPenaltyUrl(url: String): Boolean = Uri.parse(url).path == "/user/penalty" && url.startsWith(WebUrls.url("/"))
}
