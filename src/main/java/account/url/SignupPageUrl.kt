/*
 * Tells whether a URI is the official site's signup page. It must pass the OfficialWebPageUrl
 * check and have exactly the path /user/signup; any other path, even with a trailing slash, fails.
 */
package account.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class SignupPageUrl : ValueObject {
  companion object {
    fun isSignupPage(source: Uri): Boolean {
      if (!OfficialWebPageUrl.factory.isOfficialUrl(source)) {
        return false
      }

      if (source.path != "/user/signup") {
        return false
      }

      return true
    }
  }
}
