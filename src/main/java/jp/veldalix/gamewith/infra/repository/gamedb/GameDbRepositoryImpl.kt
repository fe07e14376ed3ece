/*
 * Adapts GameDbNetworkDataSource responses into the domain types behind GameDbRepository. Each
 * loader takes a Single from the data source, casts its wrapped result to the expected entity type
 * and maps it to News, platforms or a PlayList. Most public loaders subscribe on Schedulers.io().
 * The two WithoutScheduler helpers leave that step to getFavoriteGames and savePlayLists.
 * getGameById and getGamesByType share one private PlayList conversion.
 */
package jp.veldalix.gamewith.infra.repository.gamedb

import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.model.gamereview.Description
import jp.veldalix.gamewith.domain.model.gamereview.Game
import jp.veldalix.gamewith.domain.model.gamereview.GameDlFlag
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.gamereview.ShortName
import jp.veldalix.gamewith.domain.model.gamereview.Url
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.infra.datasource.network.gamedb.GameDbNetworkDataSource
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.NewsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.PlatformsEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.PlayListEntity
import io.reactivex.Single
import javax.inject.Inject

class GameDbRepositoryImpl @Inject constructor(private val gameDbNetworkDataSource: GameDbNetworkDataSource) : GameDbRepository {

    fun loadPlatformNewsWithoutScheduler(
        pageCount: Int,
        platformIds: List<Int>
    ): Single<List<News>> {
        // Unlike most loaders here, this chains no `.subscribeOn(Schedulers.io())`, and updatePlayLists adds it. The
        // cast throws if result is null or is not a NewsEntity.
        return gameDbNetworkDataSource.getLatestPlatformTopics(pageCount, platformIds)
            .map { entity -> (entity.result as NewsEntity).topics.map { it.toNews() } }
    }

    /**
     * Each read calls loadPlatformSearchList again and builds a new Single, so no result is cached
     * between reads.
     */
    override val games: Single<MultiplePlatformSearchListEntity>
        get() = loadPlatformSearchList()

    fun loadPlatformSearchList(): Single<MultiplePlatformSearchListEntity> {
        return gameDbNetworkDataSource.getPlatformSearchList()
            .map { it.result as MultiplePlatformSearchListEntity }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The list is always tagged PlayList.Type.NORMAL, whatever the id refers to.
     */
    override fun getGameById(gameId: Int): Single<PlayList> {
        return gameDbNetworkDataSource.getGamelist(gameId)
            .map { (it.result as PlayListEntity).toPlayList(PlayList.Type.NORMAL) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the data source's Single without mapping, so callers receive the raw discovery
     * response rather than a domain model.
     */
    override fun getAllGames() = gameDbNetworkDataSource.getDiscovery()
        .subscribeOn(Schedulers.io())

    override fun getFavoriteGames(): Single<List<News>> {
        // fetchGameDbNewsWithoutScheduler chains no `.subscribeOn(Schedulers.io())`, so it is added here.
        return fetchGameDbNewsWithoutScheduler()
            .subscribeOn(Schedulers.io())
    }

    /**
     * A failed cast, for example when result is not a PlatformsEntity, fails the Single with
     * ClassCastException rather than emitting an empty list.
     */
    override fun getPopularGames(): Single<List<News.Platform>> {
        return gameDbNetworkDataSource.getPlatforms()
            .map { (it.result as PlatformsEntity).platforms.map { platform -> platform.toPlatform() } }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The type is used twice: its value picks the ranking on the server, and the enum itself is
     * stored in the resulting PlayList.
     */
    override fun getGamesByType(type: PlayList.Type): Single<PlayList> {
        return gameDbNetworkDataSource.getPlaylistRanking(type.value)
            .map { (it.result as PlayListEntity).toPlayList(type) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Passes both arguments through unchanged to loadPlatformNewsWithoutScheduler and only adds
     * the io scheduler.
     */
    override fun savePlayLists(pageCount: Int, platformIds: List<Int>): Single<List<News>> {
        return loadPlatformNewsWithoutScheduler(pageCount, platformIds).subscribeOn(Schedulers.io())
    }

    /**
     * The latest topics entity exposes topics directly, so unlike the other loaders no cast of
     * result is needed.
     */
    fun fetchGameDbNewsWithoutScheduler(): Single<List<News>> {
        return gameDbNetworkDataSource.getLatestTopics()
            .map { entity -> entity.topics.map { it.toNews() } }
    }

    /**
     * PlayListEntity to PlayList
     */
    private fun PlayListEntity.toPlayList(type: PlayList.Type): PlayList {
        // A null id becomes PlayList.Id.invalid instead of failing, and a null position leaves
        // that game's PlayListPosition null. For example, an entity with a null id and two games
        // yields a PlayList with Id.invalid and two Game entries in the same order. The last
        // argument is always false for lists built here.
        return PlayList(
            id?.let(PlayList::Id) ?: PlayList.Id.invalid,
            PlayList.Title(title),
            games.map { gameEntity ->
                Game(
                    Game.Id(gameEntity.gameId),
                    Url(gameEntity.articleUrl),
                    Url(gameEntity.iconUrl),
                    Description(gameEntity.description),
                    Game.Movie(
                        Url(gameEntity.movie.thumbnailImageUrl),
                        Url(gameEntity.movie.url)
                    ),
                    ShortName(gameEntity.shortName),
                    Url(gameEntity.androidStoreUrl),
                    gameEntity.position?.let(Game::PlayListPosition),
                    GameDlFlag(
                        gameEntity.isCpi,
                        gameEntity.isTieUpGame,
                        gameEntity.isPaid
                    )
                )
            },
            type,
            false
        )
    }
}
