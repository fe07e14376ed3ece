package jp.veldalix.gamewith.domain.model.url.scheme

import android.net.Uri
import android.os.Parcelable
import java.net.URLDecoder
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import kotlinx.parcelize.Parcelize

@Parcelize
class WalkthroughTopUrl
constructor(private val uri: Uri, val webPageUrl: OfficialWebPageUrl) : GameWithSchemeUrl, Parcelable {
    companion object factory {
        fun isValid(source: String): Boolean {
            return parseString(source) != null
        }

        fun parseUri(source: Uri): WalkthroughTopUrl? {
            if (!GameWithSchemeUrl.isGameWithScheme(source)) {
                return null
            }

            if (source.host != "walkthrough_top") {
                return null
            }

            // getQueryParameter already decodes once, so this second decode unwraps a doubly
            // encoded target URL; a malformed percent sequence yields null.
            val decodedWebPageUrlString = source.getQueryParameter("url")?.let {
                try { URLDecoder.decode(it, "UTF-8") } catch (e: IllegalArgumentException) { null }
            }
            // A missing parameter, a failed decode or a target that is not official all end here
            // with null.
            val webPageUrl = decodedWebPageUrlString?.let {
                OfficialWebPageUrl.createIfOfficialString(it)
            } ?: return null

            // The original scheme link is kept alongside the parsed target page.
            return WalkthroughTopUrl(source, webPageUrl)
        }

        fun parseString(source: String): WalkthroughTopUrl? {
            return parseUri(Uri.parse(source))
        }
    }
}
