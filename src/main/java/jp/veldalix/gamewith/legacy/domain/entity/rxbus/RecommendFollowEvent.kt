package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * フォローのイベント
 */
@Keep
data class RecommendFollowEvent(val event: FollowConfirmEvent) : Serializable
