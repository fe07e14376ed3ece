package profile

import app.profile.WebUrls

/**
 * The portal page of one post that a push notification links to: "/user/feed/post/show/<userId>/<feedId>".
 */
object PushNotificationUrl {
    fun isPushNotificationUrl(url: String): Boolean = url.startsWith(WebUrls.url("/user/feed/post/show/"))
}
