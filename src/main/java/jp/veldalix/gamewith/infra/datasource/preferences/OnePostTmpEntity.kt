/*
 * Bundles a post's body, search game id, image list and is_ogp_canceled flag; the defaults give an
 * empty post.
 */
package jp.veldalix.gamewith.infra.datasource.preferences

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class OnePostTmpEntity
(
        var is_ogp_canceled : Boolean = false,
        var body : String = "",
        var search_game_id : String = "",
        var imageList : ArrayList<String> = ArrayList()
): Serializable
