/*
 * Recognises official home pages and detects whether one was opened with from=tutorial.
 * hasFromTutorialQuery first requires isHomeUrl and only then scans the query pairs, so links that
 * are not home pages are rejected before any query is read. The String variants only parse before
 * delegating.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import net.oblafen.queryParameterPairs

sealed class HomeUrl : ValueObject, HttpUrl {
    companion object factory {
        fun hasFromTutorialQuery(source: Uri): Boolean {
            if (!isHomeUrl(source)) {
                return false
            }

            // Any one matching pair is enough, so ?from=x&from=tutorial is true.
            return source.queryParameterPairs().any { (key, value) -> key == "from" && value == "tutorial" }
        }

        fun hasFromTutorialQueryString(source: String): Boolean {
            return hasFromTutorialQuery(Uri.parse(source))
        }

        fun isHomeUrl(source: Uri): Boolean {
            if (!OfficialWebPageUrl.factory.isOfficialUrl(source)) {
                return false
            }

            val path = source.path ?: return false

            // This is a substring test, so /foo/home and /homepage both pass.
            if (!path.contains("/home")) {
                return false
            }

            return true
        }

        fun isHomeUrlString(source: String): Boolean {
            return isHomeUrl(Uri.parse(source))
        }
    }
}
