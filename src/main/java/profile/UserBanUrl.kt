package profile

import android.net.Uri
import app.profile.WebUrls

/**
 * The portal page a banned user is sent to.
 */
object UserBanUrl {
    fun isUserBanUrl(url: String): Boolean = Uri.parse(url).path == "/user/ban" && url.startsWith(WebUrls.url("/"))
}
