/*
 * Builds the portal's terms-of-service URL by appending "/terms" to the configured server URL.
 */
package app.profile

import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.internal.server.AppApiServerUrl

/**
 * The terms-of-service page of the portal.
 */
class TermsOfServiceUri(serverUrl: AppApiServerUrl) : URI {
    /**
     * Plain concatenation done once at construction, so a server value ending in a slash would
     * give a doubled slash.
     */
    override val value: String = serverUrl.value + "/terms"

    companion object {
        fun factory(serverUrl: AppApiServerUrl) = TermsOfServiceUri(serverUrl)
    }
}
