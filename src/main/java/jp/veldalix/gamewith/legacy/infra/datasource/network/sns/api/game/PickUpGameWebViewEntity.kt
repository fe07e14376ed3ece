/*
 * Holds one page as a title and URL pair, both empty by default.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PickUpGameWebViewEntity(
    val title: String = "",
    val url: String = ""
) : Serializable
