package app.profile

import jp.veldalix.gamewith.domain.model.url.URI

/**
 * A web page outside the app's content, opened in the browser.
 */
class ExternalWebPageUrl(override val value: String) : URI
