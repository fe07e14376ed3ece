package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.BasicEntity

/**
 * おすすめユーザー
 */
@Keep
data class RecommendUserEntity(
    val basics: BasicEntity = BasicEntity(),
    val introduction: String = "",
    var is_follow: Boolean = false,
    val registered_games: ArrayList<RecommendRegisteredGame> = ArrayList()
) : Serializable
