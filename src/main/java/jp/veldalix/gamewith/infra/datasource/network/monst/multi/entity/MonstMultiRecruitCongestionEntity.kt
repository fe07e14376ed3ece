/*
 * Models the congestion-check response: isCongested and isSuccess each test their integer field
 * for exactly 1, so any other value, including the default 0, reads false.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@JsonClass(generateAdapter = true)
data class MonstMultiRecruitCongestionEntity(
    val status: Int = 0,
    val message: String? = null,
    val congestion_level: Int = 0,
    val error: CommonErrorEntity? = null
) {
    val isCongested
        get(): Boolean = this.congestion_level == 1

    val isSuccess
        get(): Boolean = this.status == 1
}
