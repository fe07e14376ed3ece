/*
 * Holds the reply while a participation request waits: status, message, waiting count, seconds to
 * timeout and an optional error, each with a default for omitted keys.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * 参加応募待ち状態のEntity
 * @property status ステータス
 * @property number_of_waiting 応募待ち人数
 * @property timeout_seconds タイムアウトまでの時間（秒）
 */
@JsonClass(generateAdapter = true)
data class MonstMultiParticipateWaitingEntity(
    var status: Int = 0,
    var message: String = "",
    var number_of_waiting: Int = 0,
    var timeout_seconds: Int = 0,

    val error: CommonErrorEntity? = null
) {
    /**
     * Only status 1 counts as OK, so the default 0 from a missing status reads as not OK.
     */
    val isOk: Boolean
        get() = status == 1
}
