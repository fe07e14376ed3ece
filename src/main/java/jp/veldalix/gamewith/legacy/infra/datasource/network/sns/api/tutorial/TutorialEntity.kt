/*
 * Wraps the tutorial response in a result and an error: the result defaults to an empty
 * TutorialResultEntity and the error defaults to null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class TutorialEntity(
    val result: TutorialResultEntity = TutorialResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
