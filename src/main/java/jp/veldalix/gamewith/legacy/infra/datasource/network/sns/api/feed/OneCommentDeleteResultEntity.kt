/*
 * Holds the message returned after deleting a comment, empty by default.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class OneCommentDeleteResultEntity(
    val message: String = ""
): Serializable
