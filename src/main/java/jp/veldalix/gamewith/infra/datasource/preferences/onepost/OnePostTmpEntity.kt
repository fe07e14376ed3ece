package jp.veldalix.gamewith.infra.datasource.preferences.onepost

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 投稿情報一時保存エンティティ
 */
@Keep
data class OnePostTmpEntity(
    var is_ogp_canceled: Boolean = false,
    var body: String = "",
    var search_game_id: String = "",
    var imageList: ArrayList<String> = ArrayList()
) : Serializable
