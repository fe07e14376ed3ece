/*
 * Recognises Dynamic Links of the form http(s)://gamewithapp.page.link/browser?url=…, whose url
 * parameter must decode to an official web page URL. A matching link is wrapped together with that
 * target. isBrowserLink runs the checks, and fromUri repeats the decode to build an
 * OfficialWebPageUrl, returning null if any step fails.
 */
package url.matcher

import android.net.Uri

import java.net.URLDecoder

import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl

/**
 * Dynamic Links のURL
 *
 */
class DynamicLink internal constructor(
    /**
     * DynamicLink
     *
     */
    private val dynamicLink: String,
    /**
     * DynamicLinkに含まれる公式のwebページのURL
     *
     */
    private val deepLinkUrl: OfficialWebPageUrl
) : ValueObject {
    companion object {
        fun isBrowserLink(source: Uri): Boolean {
            return run {
                if (source.isOpaque) {
                    return false
                }

                if (source.scheme != "http" && source.scheme != "https") {
                    return false
                }

                if (source.host != "gamewithapp.page.link") {
                    return false
                }

                if (source.path != "/browser") {
                    return false
                }

                val url = source.getQueryParameter("url")

                if (url.isNullOrEmpty()) {
                    return false
                }

                val decodedUrl = try {
                    URLDecoder.decode(url, "UTF-8")
                } catch (e: IllegalArgumentException) {
                    return false
                }

                return OfficialWebPageUrlMatcher.isOfficialWebPageUrl(decodedUrl)
            }
        }

        /**
         * @see[isBrowserLink]
         */
        fun isBrowserLink(source: String): Boolean {
            val uri = Uri.parse(source)
            return isBrowserLink(uri)
        }

        fun fromUri(source: Uri): DynamicLink? {
            return run {
                if (!isBrowserLink(source)) {
                    return null
                }
                // No catch is needed here, because isBrowserLink has just decoded this same value
                // without error.
                val decodedUrl = URLDecoder.decode(source.getQueryParameter("url"), "UTF-8")

                // Returns null when the factory does not produce an OfficialWebPageUrl from the
                // decoded string.
                val deepLinkUrl =
                    OfficialWebPageUrl.factory.createIfOfficialString(decodedUrl) ?: return null

                // Keeps the full original link string alongside the decoded target.
                DynamicLink(source.toString(), deepLinkUrl)
            }
        }

        fun fromString(source: String): DynamicLink? {
            val uri = Uri.parse(source)
            return fromUri(uri)
        }
    }

    fun getDeepLinkUrl(): OfficialWebPageUrl {
        return deepLinkUrl
    }
}
