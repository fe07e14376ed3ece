/*
 * Wraps a support report reply as a result holding a message plus an optional error.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * Both fields have defaults, so a reply with no result still yields a ReportResultEntity with an
 * empty message.
 */
@Keep
data class ReportEntity(
        val result: ReportResultEntity = ReportResultEntity(),
        val error: CommonErrorEntity? = null
) : Serializable
