package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity

/**
 * Declares a blocking post of a support report with a subject, body and user id.
 */
interface SupportRepository {
    fun postSupportReport(subject: String, body: String, userId: String): ReportEntity
}
