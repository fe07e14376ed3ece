/*
 * Builds app login URLs from the app API server's URI by setting its path to /app/login. A second
 * variant also appends a force=logout query parameter.
 */
package account.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.internal.server.AppApiServerUrl

internal class LoginUrl(val uri: Uri) : ValueObject {
  companion object {
    private val forceLogoutParam = "force" to "logout"

    fun create(serverUrl: AppApiServerUrl): LoginUrl = LoginUrl(serverUrl.toUri().buildUpon().path("/app/login").build())

    /**
     * Uses the same path as create, with the force=logout pair appended as a query parameter.
     */
    fun createWithForceLogout(serverUrl: AppApiServerUrl): LoginUrl =
        LoginUrl(serverUrl.toUri().buildUpon().path("/app/login").appendQueryParameter(forceLogoutParam.first, forceLogoutParam.second).build())
  }
}
