package url.matcher

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject

class GoogleRedirectUrl private constructor(
    private val uri: Uri
) : ValueObject {
    companion object {
        fun isGoogleRedirect(source: Uri): Boolean {
            val scheme = source.scheme
            if (scheme.isNullOrEmpty() || scheme != "https") {
                return false
            }

            val host = source.host
            if (host.isNullOrEmpty() || host != "www.google.com") {
                return false
            }

            val path = source.path
            if (path.isNullOrEmpty() || path != "/url") {
                return false
            }

            // isOpaque is tested first because Android's getQueryParameterNames throws on opaque
            // URIs; the || short-circuits before that call.
            if (source.isOpaque || !source.queryParameterNames.contains("q")) {
                return false
            }

            // An empty q parses to a Uri with no scheme, so the scheme check below returns false.
            val target = Uri.parse(source.getQueryParameter("q"))
            // region schemeに対する検査
            target.scheme?.run {
                if (this != "https") {
                    return false
                }
            } ?: return false
            // endregion
            // region hostに対する検査
            target.host?.run {
                // The leading dot stops lookalikes: "notgamewith.jp" fails, while "a.veldalix.jp"
                // passes.
                if (this != "veldalix.jp" && !endsWith(".veldalix.jp")) {
                    return false
                }
            } ?: return false
            // endregion

            return true
        }

        fun fromUri(source: Uri): GoogleRedirectUrl? {
            if (isGoogleRedirect(source)) {
                return GoogleRedirectUrl(source)
            }
            return null
        }

        fun fromString(source: String): GoogleRedirectUrl? {
            val uri = Uri.parse(source)
            return fromUri(uri)
        }
    }

    /**
     * q is always present here, because the constructor is reached only after isGoogleRedirect
     * accepts the source.
     */
    fun getTargetUri(): Uri {
        return Uri.parse(uri.getQueryParameter("q"))
    }
}
