/*
 * Wraps a URL accepted as a user profile link; instances come only from fromString, since the
 * constructor is private.
 */
package app.profile

import jp.veldalix.gamewith.domain.model.url.URI

/**
 * A user's profile page on the portal.
 */
class ProfileUrl private constructor(override val value: String) : URI {
    companion object {
        /**
         * Null unless both UserProfileUrl.parse and ContentUrlSource.isContentUri accept the
         * string.
         */
        fun fromString(source: String): ProfileUrl? =
            if (UserProfileUrl.parse(source) != null && ContentUrlSource.isContentUri(android.net.Uri.parse(source))) {
                ProfileUrl(source)
            } else {
                null
            }
    }
}
