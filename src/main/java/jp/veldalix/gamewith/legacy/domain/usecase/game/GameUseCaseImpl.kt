/*
 * Implements GameUseCase by reading pick-up games and page update times from the game repository,
 * and by using the article repository as a store of times keyed by URL string. updateArticleCache
 * writes a time, and checkIfCanUseCache later reads it back to compare it with the page's current
 * update time. userRepository is held but not read by any method shown.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.game

import jp.veldalix.gamewith.domain.model.url.webpage.GamePageUrl
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.domain.repository.GameRepository
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGamesWebViewListEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class GameUseCaseImpl(
  private val articleRepository: ArticleRepository,
  private val gameRepository: GameRepository,
  private val userRepository: UserRepository
) : GameUseCase {
  /**
   * fromCallable defers the blocking repository fetch until subscription, and any exception it
   * throws becomes the Single's error.
   */
  override fun getPickUpGames(game_id: String): Single<PickUpGamesWebViewListEntity> =
    Single.fromCallable {
      gameRepository.fetchPickUpGamesWebViewList(game_id)
    }.applyIoMain()

  /**
   * The stored time is looked up under url.httpUrl.toString(), so updateArticleCache must receive
   * that exact string to match. For example, with 1000 stored, a fetched time of 900 or 1000 gives
   * true and 1001 gives false.
   */
  override fun checkIfCanUseCache(url: GamePageUrl): Single<Boolean> {
    // usable when the page's last update is not newer than the stored time
    return gameRepository.getTopPageLastUpdateTime(url)
      .map { lastUpdateTime -> lastUpdateTime <= articleRepository.getLong(url.httpUrl.toString()) }
      .observeOn(AndroidSchedulers.mainThread())
  }

  override fun updateArticleCache(url: String, lastModified: Long) {
    articleRepository.putLong(url, lastModified)
  }

}
