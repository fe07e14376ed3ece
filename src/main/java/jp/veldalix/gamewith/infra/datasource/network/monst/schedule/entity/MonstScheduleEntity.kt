/*
 * Top-level schedule response: ordered sections, empty when absent, plus an error that stays null
 * unless the server sends one.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

import androidx.annotation.Keep
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class MonstScheduleEntity(
        val sections: List<SectionsEntity> = listOf(),
        val error: CommonErrorEntity? = null
)
