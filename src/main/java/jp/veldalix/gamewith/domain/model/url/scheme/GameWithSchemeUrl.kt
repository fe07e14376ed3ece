/*
 * Marker type for values built from gamewith-scheme links, with a shared case-sensitive scheme
 * test.
 */
package jp.veldalix.gamewith.domain.model.url.scheme

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject

interface GameWithSchemeUrl : ValueObject {
    companion object {
        fun isGameWithScheme(source: Uri): Boolean {
            return source.scheme == "gamewith"
        }
    }
}
