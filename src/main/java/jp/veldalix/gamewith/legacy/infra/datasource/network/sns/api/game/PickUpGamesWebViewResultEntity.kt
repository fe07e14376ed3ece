/*
 * Holds the list of pages, which defaults to an empty mutable list rather than null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PickUpGamesWebViewResultEntity(
    val pages: ArrayList<PickUpGameWebViewEntity> = arrayListOf()
) : Serializable
