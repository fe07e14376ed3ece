package jp.veldalix.gamewith.domain.model.url.webpage

import app.profile.ExternalUrls

/**
 * Pages on hosts outside the app's content.
 */
object ExternalDomainMatcher {
    fun matches(url: String): Boolean = ExternalUrls.isExternal(url)
}
