/*
 * Holds the result of a recruitment check: status, optional quest and condition info, an optional
 * message, seconds until expiry and an optional error.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * マルチ募集成否結果のエンティティ
 */
@JsonClass(generateAdapter = true)
data class MonstMultiRecruitCheckEntity(
    val status: Int = 0,
    val quest_info: QuestInfoEntity? = null,
    val condition_info: ConditionInfoEntity? = null,
    val message: String? = null,
    val expire_seconds: Int = 0,

    val error: CommonErrorEntity? = null
) {
    /**
     * True only for status 1; a missing status defaults to 0 and fails the check.
     */
    val isOk: Boolean
        get() = status == 1
}
