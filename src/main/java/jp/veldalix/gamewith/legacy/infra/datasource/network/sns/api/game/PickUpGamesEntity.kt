/*
 * Wraps a pick-up games response. The result defaults to an empty game list, and the error stays
 * null unless one is supplied.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class PickUpGamesEntity (

    val result: PickUpGamesResultEntity = PickUpGamesResultEntity(),
    val error: CommonErrorEntity? = null

) : Serializable
