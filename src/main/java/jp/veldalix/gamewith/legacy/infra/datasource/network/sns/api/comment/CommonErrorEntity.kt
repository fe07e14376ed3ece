package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Each field falls back to an empty string when its key is absent.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CommonErrorEntity(
        val code: String = "",
        val message:String = "",
        val type:String = ""
): Serializable {
}
