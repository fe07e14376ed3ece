/*
 * Wraps a Skyflag offer wall URL as a value object that exposes it both as a Uri and as a string.
 * It also offers static checks for the Skyflag host and for the paths of its ad pages.
 */
package url.matcher

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.URI

/**
 * Skyflag広告のRewardページ用URL
 *
 */
class SkyflagAdUrl private constructor(private val uri: Uri) : ValueObject, HttpUrl, URI {
    override val httpUrl: Uri
        get() = uri

    companion object {
        private val adPaths: ArrayList<String> =
            arrayListOf("/ad/p/ow/index", "/ad/p/ow/detail", "/ad/p/ow/historyPoint", "/ad/p/ow/wallChallenge")

        fun create(url: String, sad: String?): SkyflagAdUrl {
            return Uri.parse("$url${sad?.run { "&sad=$sad" } ?: ""}").let { SkyflagAdUrl(it) }
        }

        fun hasSkyflagHost(source: Uri): Boolean {
            return source.host == "ad.skyflag.jp"
        }

        fun isDetailPath(source: Uri): Boolean {
            // This is a substring test, so /ad/p/ow/detail/7 also matches; a null path gives
            // false.
            return source.path?.contains("/ad/p/ow/detail") ?: return false
        }

        fun isDetailPath(source: String): Boolean {
            Uri.parse(source)
                .let {
                    return isDetailPath(it)
                }
        }

        fun isAdPath(source: Uri): Boolean {
            val host = source.host
            // A null host passes this check, so a relative URI with a matching path is accepted.
            if (host != null &&
                host != "skyflag.jp" &&
                !host.endsWith(".skyflag.jp")
            ) {
                return false
            }

            // Each entry of adPaths is a substring test. The first hit returns true, and a null
            // path returns false.
            source.path
                ?.let { path ->
                    adPaths.forEach {
                        if (path.contains(it)) {
                            return true
                        }
                    }
                }
                ?: return false

            return false
        }
    }

    private val url: String

    /**
     * The string form is computed once at construction, and value returns it unchanged.
     */
    init {
        url = uri.toString()
    }

    fun getUri(): Uri {
        return uri
    }

    override val value: String
        get() = url
}
