/*
 * Recognises links whose scheme is exactly amoadscheme. The String overload parses first and then
 * delegates to the Uri check.
 */
package url.matcher

import android.net.Uri

import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * AmoAdのURLであることを示す Marker Interface
 */
sealed class AmoadUrl : ValueObject {
    companion object {
        /**
         * AmoAdのURLを示す pattern
         */
        private const val amoadWebPagePattern = "amoadscheme"
        fun isAmoadUrl(source: Uri): Boolean {
            // Opaque forms such as amoadscheme:foo fail the isHierarchical test. The match is
            // case-sensitive, and a null scheme gives false.
            return source.isHierarchical && source.scheme.equals(amoadWebPagePattern)
        }

        fun isAmoadUrl(source: String): Boolean {
            val amoadUrl = Uri.parse(source)
            return isAmoadUrl(amoadUrl)
        }
    }
}
