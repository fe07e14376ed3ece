/*
 * Implements GameRepository by combining the games API, the favorites API and several local
 * stores: a preferences slot for the current pick-up game, the favorites database, the recently
 * viewed and pick-up DAOs, and the walkthrough announcement sources. Each network fetch of the
 * game list also starts background writes that refresh stored favorite, recently viewed and
 * pick-up rows from the fresh data. Favorite changes are written to the local database as the
 * returned stream, while the matching server call runs separately and is only logged.
 * doSyncFavoriteGame compares local and server favorites and schedules staggered register or
 * unregister calls so the server matches the device.
 */
package jp.veldalix.gamewith.infra.repository.game

import android.os.Handler
import android.os.Looper
import app.favorite.FavoriteGameRepository
import app.db.favorite.FavoriteGameEntity
import app.db.favorite.FavoriteRepository
import app.db.favorite.toGame
import app.game.data.GameApiRepository
import io.reactivex.functions.BiFunction
import jp.veldalix.gamewith.domain.model.bus.UpdateWalkthroughAnnouncementEvent
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.database.game.pickup.PickUpGameDao
import jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed.RecentlyViewedGameDao
import jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementLocalDataSource
import jp.veldalix.gamewith.infra.datasource.network.sns.ApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.game.entity.GamePickUpApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.game.entity.toLocalGame
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughAnnouncementNetworkDataSource
import jp.veldalix.gamewith.infra.datasource.preferences.game.GamePreferences
import jp.veldalix.gamewith.infra.repository.notifications.NotificationMapper
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import logging.CrashlyticsLogger
import app.game.toGame
import app.push2.PushDeviceId
import game.GameData
import game.toGame
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.scheduling.Schedulers
import javax.inject.Inject

/**
 * Every collaborator is constructor-injected, and most public methods move their work to
 * Schedulers.io() through subscribeOn.
 */
class GameRepositoryImpl @Inject constructor(
    private val gameNetworkDataSource: GameApiRepository,
    private val favoriteGameDatabaseDataSource: FavoriteRepository,
    private val favoriteGameNetworkDataSource: FavoriteGameRepository,
    private val gamePreferences: GamePreferences,
    private val announcementNetworkDataSource: WalkthroughAnnouncementNetworkDataSource,
    private val announcementLocalDataSource: WalkthroughAnnouncementLocalDataSource,
    private val recentlyViewedGameDao: RecentlyViewedGameDao,
    private val pickUpGameDao: PickUpGameDao
) : GameRepository {
    /**
     * Pairs with currentGame and clearGameCache, which read and clear the same preferences slot.
     */
    override fun saveGame(game: Game) = gamePreferences.savePickupGame(game)

    override fun fetchGameList(): Single<List<Game>> {
        // Explicit BiFunction type so Single.zip can infer the API entity and favorite list types
        // for the merge.
        val mergeFunction = BiFunction<ApiEntity<GamePickUpApiEntity>, List<FavoriteGameEntity>, List<Game>> { apiEntity, dbEntity ->
            mergeGameLists(apiEntity, dbEntity)
        }
        // updateLocalGameData is started in doOnSuccess but its writes are subscribed separately
        // and not awaited, so the returned Single only depends on the fetch and the favorites
        // read.
        return gameNetworkDataSource.fetchGames()
            .doOnSuccess { updateLocalGameData(it) }
            .flatMap { apiEntity ->
                Single.zip(Single.just(apiEntity), favoriteGameDatabaseDataSource.observeFavorites(), mergeFunction)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun addFavoriteGame(pushDeviceId: PushDeviceId, game: Game): Single<Game> {
        // The ninth argument, true, sits where entity.isAnnouncement sits in updateLocalGameData,
        // so a newly added favorite is stored with announcements on.
        val db = FavoriteGameEntity(
            game.id.value.toString(),
            game.url.value,
            game.name.value,
            game.shortName.value,
            game.handledName.value,
            game.iconUrl.toString(),
            when (game.playLifeNow) {
                // Play-life status is stored as a boolean: Active becomes true and Retirement
                // false.
                Game.PlayLifeNow.Active -> true
                Game.PlayLifeNow.Retirement -> false
            },
            game.communityUrl.toString(),
            true,
            game.searchWords.toString(),
            game.coverImageUrl.toString()
        )
        // The server registration is subscribed here and never joined to the returned Single, so a
        // server failure is only logged and the local add still goes ahead.
        favoriteGameNetworkDataSource.addFavoriteGame(pushDeviceId, game.id)
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger2.verbose(it.result.message) }, { Logger2.logThrowable(it) })
        // After the local insert completes, the caller gets a copy marked FavoriteStatus.ON, and
        // the announcement fetch for that game starts.
        return favoriteGameDatabaseDataSource.add(db)
            .toSingle { copyGameWithFavoriteOn(game) }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { fetchRemoteWalkthroughAnnouncementAndSave(it) }
    }

    /**
     * Fire-and-forget server registration used by the delayed callbacks in doSyncFavoriteGame;
     * results and errors are only logged.
     */
    fun registerFavoriteGame(pushDeviceId: PushDeviceId, gameId: GameId) {
        favoriteGameNetworkDataSource.addFavoriteGame(pushDeviceId, gameId)
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger2.verbose(it.result.message) }, { Logger2.logThrowable(it) })
    }

    /**
     * Server-side counterpart of registerFavoriteGame for removals, also only logged.
     */
    fun unregisterFavoriteGame(pushDeviceId: PushDeviceId, gameId: GameId) {
        favoriteGameNetworkDataSource.removeFavoriteGame(pushDeviceId, gameId)
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger2.verbose(it.result.message) }, { Logger2.logThrowable(it) })
    }

    /**
     * Reads the favorites table once and converts each row with toGame, with no network call.
     */
    override fun fetchFavoriteGameList(): Single<List<Game>> =
        favoriteGameDatabaseDataSource.observeFavorites()
            .map {
                it.map { entity ->
                    entity.toGame()
                }
            }
            .subscribeOn(Schedulers.io())

    /**
     * Same fetch and local refresh as fetchGameList, but the result is mapped straight to pick-up
     * games without merging stored favorites.
     */
    override fun loadGameList(): Single<List<Game>> =
        gameNetworkDataSource.fetchGames()
            .doOnSuccess { updateLocalGameData(it) }
            .map { GameRepositoryMapper.toPickUpGames(it) }
            .subscribeOn(Schedulers.io())

    /**
     * Server ids come from the favorites API and local ids from fetchFavoriteGameList; both
     * Singles must succeed before any diff is made.
     */
    override fun doSyncFavoriteGame(pushDeviceId: PushDeviceId): Completable {
        val remote = favoriteGameNetworkDataSource.getFavoriteGames(pushDeviceId)
            .map { it.result.map { it.gameId } }
        val local = fetchFavoriteGameList()
            .map { it.map { it.id.value } }

        // The handler is built when this method is called, not when the Completable runs, so
        // delayed calls go to the caller's looper, or the main looper if the caller's thread has
        // none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

        // The diff's first list (server-only ids) is unregistered and the second (device-only ids)
        // registered. With local [1, 2] and remote [2, 3], game 3 is unregistered and game 1
        // registered.
        return local.zipWith(remote) { localGameIds, remoteGameIds ->
            diffGameIds(localGameIds, remoteGameIds)
        }
            .doOnSuccess { (gameIdsToUnregister, gameIdsToRegister) ->
                gameIdsToUnregister.forEachIndexed { index, gameId ->
                    handler.postDelayed({
                        CrashlyticsLogger.logMessage("unregisterFavoriteGame in FavoriteGameSyncJobService")
                        unregisterFavoriteGame(pushDeviceId, gameId)
                    }, (index + 1) * 1000L)
                }
                // Each list is spaced one second apart starting at 1000 ms, so the first register
                // and the first unregister share the same delay. The Completable completes once
                // the calls are posted, not when they run.
                gameIdsToRegister.forEachIndexed { index, gameId ->
                    handler.postDelayed({
                        CrashlyticsLogger.logMessage("registerFavoriteGame in FavoriteGameSyncJobService")
                        registerFavoriteGame(pushDeviceId, gameId)
                    }, (index + 1) * 1000L)
                }
            }
            .ignoreElement()
            .subscribeOn(Schedulers.io())
    }

    /**
     * The Flowable from observeFavoriteCount emits lists here, and each entity in a list is mapped
     * to a Game.
     */
    override fun observeFavoriteGameList(): Flowable<List<Game>> = favoriteGameDatabaseDataSource.observeFavoriteCount()
        .map {
            it.map { entity ->
                entity.toGame()
            }
        }
        .subscribeOn(Schedulers.io())

    /**
     * The database flag is true only for AnnouncementStatus.ON. Turning announcements on also
     * fetches this game's announcements, while turning them off leaves saved ones in place.
     */
    override fun updateAnnouncementStatus(game: Game, announcementStatus: Game.AnnouncementStatus): Single<Game> {
        return favoriteGameDatabaseDataSource.setAnnouncement(
            game.id.value.toString(),
            announcementStatus == Game.AnnouncementStatus.ON
        )
            .toSingle { copyGameWithAnnouncementStatus(game, announcementStatus) }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                if (announcementStatus == Game.AnnouncementStatus.ON) {
                    fetchRemoteWalkthroughAnnouncementAndSave(game)
                }
            }
    }

    /**
     * Reads from pickUpGameDao, which updateLocalGameData is handed each fetched pick-up list for.
     */
    override fun loadLocalGameList(): Single<List<Game>> {
        return pickUpGameDao.getPickUpSummary()
            .map { entities -> entities.map { entity -> entity.toGame() } }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Never returns null; with no stored pickup game the caller gets Game.empty.
     */
    override val currentGame: Game
        get() = gamePreferences.getPickupGame() ?: Game.empty

    /**
     * fromCallable reads currentGame once per subscription, so later preference changes are not
     * emitted to an existing subscriber.
     */
    override fun observeCurrentGame(): Flowable<Game> = Flowable.fromCallable { currentGame }

    /**
     * As in addFavoriteGame, the server removal is detached and only logged, while the returned
     * Single follows the local delete and yields a FavoriteStatus.OFF copy.
     */
    override fun removeFavoriteGame(pushDeviceId: PushDeviceId, game: Game): Single<Game> {
        val id = game.id.value.toString()
        favoriteGameNetworkDataSource.removeFavoriteGame(pushDeviceId, game.id)
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger2.verbose(it.result.message) }, { Logger2.logThrowable(it) })
        return favoriteGameDatabaseDataSource.delete(id)
            .toSingle {
                copyGameWithFavoriteOff(game)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun clearGameCache() = gamePreferences.clearPickupGame()

    /**
     * Keeps the game last in a capped list: an existing row for the same game is removed, extra
     * rows are trimmed, then the game is written again.
     */
    override fun updateRecentlyViewedGame(game: Game): Completable {
        return recentlyViewedGameDao.getRecentlyViewedSummary()
            .flatMapCompletable { recentlyViewedGames ->
                val recentlyViewedGame = recentlyViewedGames.find { it.gameId == game.id.value }
                    ?.let { entity -> entity.toGame() }
                // Deleting the current game's old row first means it is not counted below. With
                // three rows including this game, one is deleted, the count is 2, nothing is
                // trimmed, and the insert brings it back to 3.
                if (recentlyViewedGame?.id?.value == game.id.value) {
                    recentlyViewedGameDao.deleteRecentlyViewed(game.id.value)
                }
                val countRecentlyViewed = recentlyViewedGameDao.countRecentlyViewed()
                // Remove entries until only two remain before the current game is inserted
                if (countRecentlyViewed >= 3) {
                    // The range 0..(count - 3) runs count - 2 times. For a count of 5 that is
                    // three deletions, leaving 2.
                    for (i in 0..(countRecentlyViewed - 3)) {
                        val id = recentlyViewedGameDao.countAllRecentlyViewed()
                        recentlyViewedGameDao.deleteRecentlyViewed(id)
                    }
                }
                val gameData = GameData(
                    gameId = game.id.value,
                    url = game.url.value,
                    name = game.name.value,
                    shortName = game.shortName.value,
                    handledName = game.handledName.value,
                    iconUrl = game.iconUrl.toString(),
                    active = when (game.playLifeNow) {
                        Game.PlayLifeNow.Active -> true
                        Game.PlayLifeNow.Retirement -> false
                    },
                    communityUrl = game.communityUrl.toString(),
                    searchWords = game.searchWords.toString(),
                    coverImageUrl = game.coverImageUrl.toString()
                )
                // A failed write is turned into completion, so updateRecentlyViewedGame never
                // reports an insert error.
                recentlyViewedGameDao.replaceRecentlyViewed(gameData).onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
    }

    override fun observeRecentlyViewedGameList(): Flowable<List<Game>> {
        return recentlyViewedGameDao.loadAllRecentlyViewed()
            .map {
                it.map {
                    it.toGame()
                }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Refreshes only rows that already exist locally; fetched games with no stored recently viewed
     * or favorite row are dropped by mapNotNull. The three write chains are subscribed
     * independently with errors swallowed, so they can finish in any order.
     */
    private fun updateLocalGameData(gamePickUps: ApiEntity<GamePickUpApiEntity>) {
        val gamePickUpsResult = gamePickUps.result.pickUpGames

        val dbRecentlyViewedGameData = recentlyViewedGameDao.getRecentlyViewedSummary()
            .map {
                gamePickUpsResult.mapNotNull { gamePickUp ->
                    val recentlyViewedGame = it.find { it.gameId == gamePickUp.id.toInt() }
                    if (recentlyViewedGame != null) {
                        GameData(
                            index = recentlyViewedGame.index,
                            gameId = gamePickUp.id.toInt(),
                            url = gamePickUp.url,
                            name = gamePickUp.name,
                            shortName = gamePickUp.shortName,
                            handledName = gamePickUp.handledName,
                            iconUrl = gamePickUp.iconUrl,
                            active = gamePickUp.playLifeNow,
                            communityUrl = gamePickUp.communityUrl,
                            searchWords = gamePickUp.searchWords,
                            coverImageUrl = gamePickUp.coverImageUrl ?: ""
                        )
                    } else null
                }
            }
        dbRecentlyViewedGameData
            .flatMapCompletable { games ->
                recentlyViewedGameDao.insertRecentlyViewed(*games.toTypedArray())
            }
            .onErrorComplete()
            .subscribe({}, {})

        // The rebuilt favorite takes every field from the API except isAnnouncement, which is
        // copied from the existing row so the user's announcement setting survives the refresh.
        val gameList = favoriteGameDatabaseDataSource.observeFavorites()
            .map {
                gamePickUpsResult.mapNotNull { gamePickUp ->
                    it.find { entity ->
                        entity.id == gamePickUp.id
                    }?.let { entity ->
                        FavoriteGameEntity(
                            gamePickUp.id,
                            gamePickUp.url,
                            gamePickUp.name,
                            gamePickUp.shortName,
                            gamePickUp.handledName,
                            gamePickUp.iconUrl,
                            gamePickUp.playLifeNow,
                            gamePickUp.communityUrl,
                            entity.isAnnouncement,
                            gamePickUp.searchWords,
                            gamePickUp.coverImageUrl ?: ""
                        )
                    }
                }
            }

        gameList.flatMapCompletable { gameList ->
            favoriteGameDatabaseDataSource.addAll(gameList)
        }
            .onErrorComplete()
            .subscribe({}, {})

        // The full fetched list goes to the pick-up DAO, not only games already stored.
        val pickUpGames = gamePickUpsResult.map { it.toLocalGame() }
        pickUpGameDao.getPickUpGames(pickUpGames)
            .onErrorComplete().subscribe({}, {})
    }

    private fun mergeGameLists(apiEntity: ApiEntity<GamePickUpApiEntity>, dbEntity: List<FavoriteGameEntity>): List<Game> {
        return GameRepositoryMapper.merge(apiEntity, dbEntity)
    }

    // First: ids only on the server, second: ids only on the device
    private fun diffGameIds(localGameIds: List<Int>, remoteGameIds: List<Int>): Pair<List<GameId>, List<GameId>> {
        // Membership uses List.contains, so the cost grows with the product of both list sizes.
        // Duplicate ids carry through to the output.
        val localOnly = localGameIds.filter { it !in remoteGameIds }.map { GameId(it) }
        val remoteOnly = remoteGameIds.filter { it !in localGameIds }.map { GameId(it) }
        // Ordered server-only then device-only to match the destructuring in doSyncFavoriteGame.
        return Pair(remoteOnly, localOnly)
    }

    /**
     * Rebuilds Game positionally with only the favorite status changed, so a new or reordered
     * constructor parameter must be updated in all three copy helpers.
     */
    private fun copyGameWithFavoriteOff(game: Game) =
        Game(
            game.id, game.url, game.name, game.shortName, game.handledName, game.iconUrl, game.playLifeNow,
            Game.FavoriteStatus.OFF, game.communityUrl, game.announcementStatus, game.searchWords, game.coverImageUrl
        )

    private fun copyGameWithFavoriteOn(game: Game) =
        Game(
            game.id, game.url, game.name, game.shortName, game.handledName, game.iconUrl, game.playLifeNow,
            Game.FavoriteStatus.ON, game.communityUrl, game.announcementStatus, game.searchWords, game.coverImageUrl
        )

    private fun copyGameWithAnnouncementStatus(game: Game, announcementStatus: Game.AnnouncementStatus) =
        Game(
            game.id, game.url, game.name, game.shortName, game.handledName, game.iconUrl, game.playLifeNow,
            game.favoriteStatus, game.communityUrl, announcementStatus, game.searchWords, game.coverImageUrl
        )

    /**
     * Requests announcements for this one game id. Each result is mapped and inserted locally,
     * then a single UpdateWalkthroughAnnouncementEvent is posted after all inserts, even when the
     * list is empty.
     */
    private fun fetchRemoteWalkthroughAnnouncementAndSave(game: Game) {
        announcementNetworkDataSource.getWalkthroughAnnouncements(setOf(game.id.value.toString()), null)
            .subscribeOn(Schedulers.io())
            .subscribe({
                it.announcements.forEach {
                    announcementLocalDataSource.insertAnnouncement(NotificationMapper.mapWalkthroughAnnouncement(it))
                }
                Bus.post(UpdateWalkthroughAnnouncementEvent)
            }, { e -> Logger2.logThrowable(e) })
    }
}
