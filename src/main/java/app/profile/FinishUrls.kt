package app.profile

import android.net.Uri

/**
 * Pages opened only to reach another screen: the login and sign-up pages. Once a link on such a
 * page has been handled, the web screen closes.
 */
object FinishUrls {
    private val paths = listOf("/app/login", "/app/signup", "/user/login")

    fun shouldFinish(url: String?): Boolean {
        val path = url?.let { Uri.parse(it).path } ?: return false
        return paths.any { path.startsWith(it) }
    }
}
