package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * ピックアップゲームのエラーイベント
 */
@Keep
data class PickUpGamesErrorEvent(
        val error: CommonErrorEntity = CommonErrorEntity(),
        val error_titleRes: Int) : Serializable
