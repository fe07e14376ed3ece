/*
 * Flags walkthrough menu pages on the official site that SupportedUrl does not handle, checking in
 * order that the URL is official, then the path prefix, then SupportedUrl.
 */
package jp.veldalix.gamewith.domain.model.url.webpage

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.HttpUrl

import app.url.SupportedUrl

abstract class WalkthroughMenuPageUrl : ValueObject, HttpUrl {
    companion object {
        fun isWalkthroughMenu(source: Uri): Boolean =
            when {
                !OfficialWebPageUrl.factory.isOfficialUrl(source) -> false
                else -> {
                    val path = source.path
                    when {
                        // A null path, as on an opaque Uri, fails at once.
                        path == null -> false
                        // This is a plain prefix test, so "/walkthrough/article/menus" also
                        // passes.
                        !path.startsWith("/walkthrough/article/menu") -> false
                        else -> !SupportedUrl.isSupportedUrl(source)
                    }
                }
            }
    }
}
