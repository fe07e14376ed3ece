/*
 * Sorts an incoming Uri into a route kind, where only gamewith-scheme links with host
 * monst_database become MONST_COLLECTION.
 */
package jp.veldalix.gamewith.domain.model.url.scheme

import android.net.Uri

enum class GameWithUrl {

    MONST_COLLECTION,
    INVALID;

    companion object {
        private fun isMonstDatabaseHost(uri: Uri): Boolean {
            return uri.host == "monst_database"
        }

        fun parse(source: Uri): GameWithUrl {
            return when (true) {
                !GameWithSchemeUrl.isGameWithScheme(source) -> INVALID
                isMonstDatabaseHost(source) -> MONST_COLLECTION
                else -> INVALID
            }
        }
    }
}
