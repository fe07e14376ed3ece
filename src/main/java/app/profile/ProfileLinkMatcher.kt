package app.profile

/**
 * Links to a user's profile page, which the profile screens handle themselves.
 */
object ProfileLinkMatcher {
    fun matches(url: String): Boolean = ProfileUrl.fromString(url) != null
}
