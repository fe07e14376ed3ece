/*
 * Wraps one result holding a message, tag and wantedPerson; @Keep preserves both classes under
 * code shrinking.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import androidx.annotation.Keep

@Keep
data class MonstMultiRecruitForLineEntity(
    val result: Result
) {
    @Keep
    data class Result(
        val message: String = "",
        val tag: String = "",
        val wantedPerson: Int = 0
    )
}
