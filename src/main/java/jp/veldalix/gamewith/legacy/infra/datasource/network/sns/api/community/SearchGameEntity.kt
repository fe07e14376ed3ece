package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 検索対象ゲーム
 */
@Keep
data class SearchGameEntity(
        val id: String = "",
        val url: String = "",
        val name: String = "",
        val short_name: String = "",
        val icon_url: String = ""
) : Serializable
