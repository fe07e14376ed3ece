/*
 * Carries the message of a report reply, an empty string when not given.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ReportResultEntity(
        val message: String = ""
) : Serializable
