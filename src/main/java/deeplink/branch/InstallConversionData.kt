/*
 * Holds the install attribution fields read from Branch's referring-params JSON, with INVALID as
 * the empty-field placeholder that sessions start from.
 */
package deeplink.branch

import io.branch.referral.Defines
import org.json.JSONException
import org.json.JSONObject

data class InstallConversionData(
    val isClickedBranchLink: Boolean,
    val campaign: String,
    val isFirstSession: Boolean,
    val deepLinkPath: String,
    val userPropertyValue: String
) {
  companion object {
    val INVALID = InstallConversionData(
        isClickedBranchLink = false,
        campaign = "",
        isFirstSession = false,
        deepLinkPath = "",
        userPropertyValue = ""
    )

    /**
     * Every key is required: getBoolean or getString throws JSONException when a key is missing or
     * not convertible, and the result becomes null rather than partly filled.
     */
    fun fromJson(source: JSONObject): InstallConversionData? = try {
      InstallConversionData(
          isClickedBranchLink = source.getBoolean(Defines.Jsonkey.Clicked_Branch_Link.key),
          campaign = source.getString("~campaign"),
          isFirstSession = source.getBoolean(Defines.Jsonkey.IsFirstSession.key),
          deepLinkPath = source.getString(Defines.Jsonkey.DeepLinkPath.key),
          userPropertyValue = source.getString("user_property")
      )
    } catch (e: JSONException) {
      null
    }
  }
}
