package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const.ClassType

/**
 * UserProfileActivitySearchTabの更新をするイベント
 */
@Keep
data class UserSearchUpdateEvent(val classType: ClassType = ClassType.MAIN) : Serializable
