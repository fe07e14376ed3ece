/*
 * Serializable event that wraps a CommonErrorEntity. If none is given, a freshly constructed
 * CommonErrorEntity is used.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import java.io.Serializable

@Keep
data class HomeFoundationErrorEvent(val error: CommonErrorEntity = CommonErrorEntity()): Serializable
