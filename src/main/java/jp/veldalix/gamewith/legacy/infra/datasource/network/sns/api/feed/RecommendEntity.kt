package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

/**
 * ユーザーおすすめ
 */
@Keep
data class RecommendEntity(
    val search_more_url: String = "",
    val users: ArrayList<RecommendUserEntity> = ArrayList()
) : Serializable
