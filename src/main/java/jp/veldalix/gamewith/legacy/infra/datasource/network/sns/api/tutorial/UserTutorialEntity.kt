/*
 * Describes one tutorial entry as a type and a url, and both default to empty strings.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserTutorialEntity(
    val type: String = "",
    val url: String = ""
) : Serializable
