/*
 * Builds the signup URL by keeping the app API server's URI and setting its path to /app/signup.
 */
package account.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.internal.server.AppApiServerUrl

internal class SignupUrl(val uri: Uri) : ValueObject {
  companion object {
    fun create(serverUrl: AppApiServerUrl): SignupUrl {
      return SignupUrl(serverUrl.toUri().buildUpon().path("/app/signup").build())
    }
  }
}
