package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * プロフィール設定のAPIエラーイベント
 */
@Keep
data class SnsProfileErrorEvent(val error: CommonErrorEntity = CommonErrorEntity()) : Serializable
