/*
 * Response body for the pages request: a result that defaults to an empty page list, plus an error
 * that is null unless one is set.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class PickUpGamesWebViewListEntity(
    val result: PickUpGamesWebViewResultEntity = PickUpGamesWebViewResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
