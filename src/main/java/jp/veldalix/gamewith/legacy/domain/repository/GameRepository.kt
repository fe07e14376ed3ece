package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.domain.model.url.webpage.GamePageUrl
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGamesWebViewListEntity
import io.reactivex.Single

/**
 * Declares a blocking fetch of the pick-up page list by game id, and a Single that yields a game
 * page's last update time.
 */
interface GameRepository {

    fun fetchPickUpGamesWebViewList(game_id :String) : PickUpGamesWebViewListEntity

    fun getTopPageLastUpdateTime(url: GamePageUrl): Single<Long>

}
