package jp.veldalix.gamewith.domain.model.url.webpage

import app.profile.WebUrls

/**
 * Links to a post's page on the portal, which the app opens as its post detail screen.
 */
object PushUrlMatcher {
    fun matches(url: String): Boolean = url.startsWith(WebUrls.url("/user/feed/post/show/"))
}
