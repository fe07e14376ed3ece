/*
 * Decides whether a Uri or string is an official site's game page, and wraps only such URLs. The
 * string overloads parse and delegate to the Uri ones, and create returns null unless isGamePage
 * passes, since the constructor is private.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl

class GamePageUrl
private constructor(override val httpUrl: Uri) : ValueObject, HttpUrl {
    companion object {
        /**
         * Matches one path segment of word characters or hyphens with an optional trailing slash,
         * not starting with ps4, switch or gamedb as a whole word: "/monst" passes, while
         * "/switch" and "/a/b" fail.
         */
        private val slugPattern = Regex("^/(?!\\b(ps4|switch|gamedb)\\b)[\\w-]+/?$")
        private val rootPaths = listOf("", "/")

        fun isGamePage(source: Uri): Boolean =
            with(OfficialWebPageUrl.factory) {
                when {
                    !isOfficialUrl(source) -> false
                    else -> {
                        val path = source.path
                        when {
                            path == null -> false
                            // On a subdomain host, only the root path counts.
                            isSubdomainOfOfficialHost(source) -> path in rootPaths
                            else -> slugPattern.matches(path)
                        }
                    }
                }
            }

        fun isGamePage(source: String): Boolean =
            Uri.parse(source).let { uri ->
                isGamePage(uri)
            }

        fun create(source: Uri): GamePageUrl? =
            when {
                isGamePage(source) -> GamePageUrl(source)
                else -> null
            }

        fun create(source: String): GamePageUrl? =
            Uri.parse(source).let { uri ->
                create(uri)
            }
    }
}
