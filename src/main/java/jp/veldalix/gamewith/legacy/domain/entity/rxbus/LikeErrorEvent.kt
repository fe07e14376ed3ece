/*
 * Serializable pairing of a CommonErrorEntity with a like flag and class type; no field has a
 * default.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class LikeErrorEvent(val error: CommonErrorEntity, val isLike: Boolean, val classType: Const.ClassType) : Serializable
