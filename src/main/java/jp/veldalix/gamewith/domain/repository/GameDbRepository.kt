package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity
import io.reactivex.Single

interface GameDbRepository {
    /** The latest news of the given platforms, at most pageCount of them. */
    fun savePlayLists(pageCount: Int, platformIds: List<Int>): Single<List<News>>

    fun getGamesByType(type: PlayList.Type): Single<PlayList>

    fun getGameById(id: Int): Single<PlayList>

    /** The platforms that news can be shown for. */
    fun getPopularGames(): Single<List<News.Platform>>

    /** The latest news of all platforms. */
    fun getFavoriteGames(): Single<List<News>>

    /** The games to discover, published as a file on Firebase Storage. */
    fun getAllGames(): Single<FirebaseStorageGameReviewDiscoveryEntity>

    /** The platform search menu. */
    val games: Single<MultiplePlatformSearchListEntity>
}
