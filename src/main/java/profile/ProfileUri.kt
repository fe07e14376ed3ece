package profile

import app.profile.WebUrls
import jp.veldalix.gamewith.domain.model.url.URI

/**
 * The signed-in user's own profile page on the portal; the server resolves whose profile it is.
 */
class ProfileUri : URI {
    override val value: String
        get() = WebUrls.absoluteUrl("/user/profile")
}
