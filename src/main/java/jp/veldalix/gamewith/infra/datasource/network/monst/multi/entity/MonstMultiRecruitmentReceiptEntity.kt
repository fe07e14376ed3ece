/*
 * When a key is absent, the two URLs default to empty strings and expire_seconds to 0, while
 * message and both error objects default to null; isSuccess is true only for status 1.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * 受付情報.
 */
@JsonClass(generateAdapter = true)
data class MonstMultiRecruitmentReceiptEntity(
    val status: Int = 0,
    val native_app_launch_url: String = "",
    val message: String? = null,
    val launch_url: String = "",
    val expire_seconds: Int = 0,
    val detailed_error: DetailedError? = null,
    val error: CommonErrorEntity? = null
) {
    val isSuccess
        get(): Boolean = this.status == 1
}
