package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity

/**
 * フィード一覧取得結果
 */
@Keep
data class CommunityFeedListResultEntity(
        val feeds: ArrayList<FeedEntity> = ArrayList()
) : Serializable
