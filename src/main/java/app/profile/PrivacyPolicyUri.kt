/*
 * Builds the portal's privacy-policy URL by appending "/privacy" to the configured server URL.
 */
package app.profile

import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.internal.server.AppApiServerUrl

/**
 * The privacy-policy page of the portal.
 */
class PrivacyPolicyUri(serverUrl: AppApiServerUrl) : URI {
    /**
     * Plain concatenation done once at construction, so a server value ending in a slash would
     * give a doubled slash.
     */
    override val value: String = serverUrl.value + "/privacy"

    companion object {
        fun factory(serverUrl: AppApiServerUrl) = PrivacyPolicyUri(serverUrl)
    }
}
