package app.profile

import android.net.Uri

/**
 * Portal pages that leave the app (login in the browser) and come back with a redirect.
 */
object PendingRedirectUrl {
    fun matches(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.path?.startsWith("/app/redirect") == true || uri.getQueryParameter("redirect_url") != null
    }
}
