/*
 * Recognises the official site's login page: a URI passes only when OfficialWebPageUrl accepts it
 * as official and its path is exactly /user/login. The String overload parses the text first.
 */
package account.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class LoginPageUrl : ValueObject {
  companion object {
    fun isLoginPage(source: Uri): Boolean {
      if (!OfficialWebPageUrl.factory.isOfficialUrl(source)) {
        return false
      }

      if (source.path != "/user/login") {
        return false
      }

      return true
    }

    fun isLoginPage(source: String): Boolean {
      return isLoginPage(Uri.parse(source))
    }
  }
}
