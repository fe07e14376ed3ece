/*
 * Decides which links count as official and wraps them as a parcelable value. The official hosts
 * come from ContentUrlSource.officialUrls(), reduced to their hosts. isOfficialUrl accepts http
 * URLs on those hosts or their subdomains, plus any gamewith-scheme link, and the create functions
 * wrap only accepted input. The wrapped Uri serves as both url and httpUrl, and value is its
 * string form.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.DeepLink
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.domain.model.url.scheme.GameWithSchemeUrl
import app.profile.ContentUrlSource
import kotlinx.parcelize.Parcelize

@Parcelize
class OfficialWebPageUrl
constructor(
        val url: Uri
) : ValueObject, HttpUrl, URI, DeepLink, Parcelable {
    companion object factory {
        private val officialHosts: List<String>
            get() {
                // Because this is a getter, the list is rebuilt from ContentUrlSource on every
                // access, and entries without a host are dropped.
                return ContentUrlSource.officialUrls()
                        .mapNotNull {
                            Uri.parse(it).host
                        }
            }

        fun isSubdomainOfOfficialHost(source: Uri): Boolean {
            if (!isOfficialUrl(source)) {
                return false
            }

            val host = source.host ?: return false

            // Only strict subdomains pass: with official host a.b, x.a.b is true and a.b itself is
            // false.
            return officialHosts.any {
                host.endsWith(".$it")
            }
        }

        fun isOfficialUrl(source: Uri): Boolean {
            return when (true) {
                HttpUrl.isHttpUrl(source) -> {
                    val host = source.host ?: return false

                    // The leading dot keeps xa.b from matching a.b.
                    officialHosts.any { host == it || host.endsWith(".$it") }
                }
                GameWithSchemeUrl.isGameWithScheme(source) -> true
                else -> false
            }
        }

        fun isOfficialUrlString(source: String): Boolean {
            return isOfficialUrl(Uri.parse(source))
        }

        fun createIfOfficial(source: Uri): OfficialWebPageUrl? {
            return if (isOfficialUrl(source)) OfficialWebPageUrl(source) else null
        }

        fun createIfOfficialString(source: String): OfficialWebPageUrl? {
            return createIfOfficial(Uri.parse(source))
        }

        fun String.toOfficialWebPageUrl(): OfficialWebPageUrl? = createIfOfficialString(this)
    }

    override val httpUrl: Uri = url
    private val uriString = url.toString()

    override val value: String
        get() = uriString

}
