/*
 * Declares pick-up game fetching, a check of whether a cached game page is still current, and
 * recording of a page's last-modified time.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.game

import jp.veldalix.gamewith.domain.model.url.webpage.GamePageUrl
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGamesWebViewListEntity
import io.reactivex.Single

interface GameUseCase {
  fun getPickUpGames(game_id: String): Single<PickUpGamesWebViewListEntity>
  fun checkIfCanUseCache(url: GamePageUrl): Single<Boolean>
  fun updateArticleCache(url: String, lastModified: Long)
}
