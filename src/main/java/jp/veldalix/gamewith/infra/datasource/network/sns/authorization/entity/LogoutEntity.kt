/*
 * Holds the logout response body, a single required message string parsed by Moshi.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.authorization.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LogoutEntity(
    val message: String,
)
