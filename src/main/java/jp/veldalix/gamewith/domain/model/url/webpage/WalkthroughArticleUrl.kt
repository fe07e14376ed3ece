/*
 * Recognises official walkthrough article links and can strip the firstview query from them.
 * isWalkthroughArticle accepts two kinds of path. One is a short two-segment path with a numeric
 * end that is not a board or comment page. The other is an /article/show/ path that
 * SupportedUrl.isSupportedUrl rejects. The create functions wrap only input that
 * isWalkthroughArticle accepts.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import app.url.SupportedUrl
import net.oblafen.queryParameterPairs
import kotlinx.parcelize.Parcelize

@Parcelize
class WalkthroughArticleUrl
constructor(override val httpUrl: Uri) : ValueObject, HttpUrl, Parcelable {
    companion object factory {
        private val pathPattern = Regex("^/[^/]+/\\d+$")
        private val excludedPathPrefixes = listOf("/boards", "/comments")

        // True for short "/<section>/<number>" paths that are not board or comment pages
        private fun matchesExcludedPath(path: String): Boolean {
            return pathPattern.matches(path) && excludedPathPrefixes.none { path.contains(it) }
        }

        fun isNotArticleShow(source: Uri): Boolean {
            // A null path gives false.
            return source.path?.let { !it.contains("/article/show/") } ?: false
        }

        fun isWalkthroughArticle(source: Uri): Boolean {
            if (!OfficialWebPageUrl.isOfficialUrl(source)) {
                return false
            }

            val path = source.path ?: return false
            // For example, /abc/123 returns true here before the /article/show/ and SupportedUrl
            // checks run, while /boards/123 and /abc/12x fall through.
            if (matchesExcludedPath(path)) {
                return true
            }

            if (!path.startsWith("/article/show/")) {
                return false
            }

            if (SupportedUrl.isSupportedUrl(source)) {
                return false
            }

            val isOfficialAdditional = OfficialWebPageUrl.factory.isSubdomainOfOfficialHost(source)
            // By this point the path starts with /article/show/, so isNotArticleShow is false and
            // this branch returns true.
            if (!isNotArticleShow(source) || isOfficialAdditional) {
                return true
            }

            return false
        }

        fun isWalkthroughArticleString(source: String): Boolean {
            return isWalkthroughArticle(Uri.parse(source))
        }

        fun createIfValid(source: Uri): WalkthroughArticleUrl? {
            return if (isWalkthroughArticle(source)) {
                WalkthroughArticleUrl(source)
            } else {
                null
            }
        }

        fun createIfValidString(source: String): WalkthroughArticleUrl? {
            return createIfValid(Uri.parse(source))
        }
    }

    fun removeFirstViewQuery(): Uri {
        val pairs = httpUrl.queryParameterPairs()

        // Rebuilds the query from scratch and keeps the other pairs in order, so
        // ?a=1&firstview=0&b=2 becomes ?a=1&b=2, and httpUrl itself is left unchanged.
        return pairs.fold(httpUrl.buildUpon().clearQuery()) { builder, (k, v) ->
            if (k != "firstview") {
                builder.appendQueryParameter(k, v)
            } else {
                builder
            }
        }.build()
    }

}
