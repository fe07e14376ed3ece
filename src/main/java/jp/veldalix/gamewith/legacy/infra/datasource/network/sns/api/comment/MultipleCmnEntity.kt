/*
 * Holds a URL with a width and height, defaulting to an empty string and zero.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MultipleCmnEntity(
        val url: String = "",
        val width: Int = 0,
        val height: Int = 0
) : Serializable
