package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.game.Game
import app.push2.PushDeviceId
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException

interface GameRepository {
    /** The pickup games merged with the favorites. */
    fun fetchGameList(): Single<List<Game>>

    /** The pickup games alone, from the server. */
    fun loadGameList(): Single<List<Game>>

    /** The pickup games stored on the device. */
    fun loadLocalGameList(): Single<List<Game>>

    val currentGame: Game

    fun observeCurrentGame(): Flowable<Game>

    fun updateAnnouncementStatus(
        game: Game,
        announcementStatus: Game.AnnouncementStatus
    ): Single<Game>

    fun addFavoriteGame(pushDeviceId: PushDeviceId, game: Game): Single<Game>

    fun removeFavoriteGame(pushDeviceId: PushDeviceId, game: Game): Single<Game>

    fun saveGame(game: Game)

    fun fetchFavoriteGameList(): Single<List<Game>>

    fun observeFavoriteGameList(): Flowable<List<Game>>

    /** Makes the server's favorites match the device's. */
    fun doSyncFavoriteGame(pushDeviceId: PushDeviceId): Completable

    fun updateRecentlyViewedGame(game: Game): Completable

    fun observeRecentlyViewedGameList(): Flowable<List<Game>>

    fun clearGameCache()

    class FavoriteLimitedException : IOException()
}
