/*
 * Recognises the official site's upgrade request page. It requires both the OfficialWebPageUrl
 * official check and the exact path /user/upgrade/request.
 */
package account.url

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

abstract class UpgradeRequestPageUrl : ValueObject {
  companion object {
    fun isUpgradeRequestPage(source: Uri): Boolean {
      if (!OfficialWebPageUrl.factory.isOfficialUrl(source)) {
        return false
      }

      if (source.path != "/user/upgrade/request") {
        return false
      }

      return true
    }

    /**
     * Parses the string with Uri.parse, then applies the same two checks.
     */
    fun isUpgradeRequestPage(source: String): Boolean {
      return isUpgradeRequestPage(Uri.parse(source))
    }
  }
}
