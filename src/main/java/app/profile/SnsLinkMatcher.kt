package app.profile

/**
 * Links within the SNS notification pages, which load in place.
 */
object SnsLinkMatcher {
    fun matches(url: String): Boolean = SnsUrl.isSnsPage(url)
}
