package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.game.Game
import app.push2.PushDeviceId
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException

interface GameRepository {
    fun fetchGameSummaries(): Single<*>

    val currentGame: Game?

    fun updateAnnouncementStatus(
        game: Game,
        announcementStatus: Game.AnnouncementStatus?
    ): Single<Game?>

    /**
     * pushDeviceId is nullable here, as in fetchGameDetail and removeFavorite.
     */
    fun switchGame(pushDeviceId: PushDeviceId?, game: Game): Single<Game?>

    fun fetchGameList(): Single<*>

    fun fetchGameDetail(pushDeviceId: PushDeviceId?, game: Game): Single<Game?>

    fun saveGame(game: Game)

    fun fetchFavoriteGames(): Single<List<Game?>>

    fun removeFavorite(pushDeviceId: PushDeviceId?): Completable

    fun removeGame(game: Game): Completable

    fun fetchAnnouncements(): Single<*>

    fun observeCurrentGame(): Flowable<Game?>

    fun observeSelectedGame(): Flowable<Game?>

    fun clearGameCache()

    /**
     * Subclass of IOException, so any catch or handler for IOException also receives it.
     */
    class FavoriteLimitedException : IOException()
}
