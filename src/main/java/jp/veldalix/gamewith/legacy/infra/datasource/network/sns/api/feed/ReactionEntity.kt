package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

/**
 * リアクション
 */
@Keep
class ReactionEntity (
    val type: String = "",
    val user_count_others: Int = 0,
    val title: String = "",
    val user: UserEntity = UserEntity()
) : Serializable
