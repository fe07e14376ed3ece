package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.review.news.News
import io.reactivex.Single

interface GameDbRepository {
    /**
     * Emits the saved play lists back, so the call can be chained.
     */
    fun savePlayLists(gameId: Int, playLists: List<PlayList>): Single<List<PlayList>>

    fun updatePlayLists(id: Int, playLists: List<PlayList>): Single<List<PlayList>>

    /**
     * Game lookups here return News lists, not Game objects.
     */
    fun getGamesByType(type: PlayList.Type): Single<List<News>>

    fun getGameById(id: Int): Single<List<News>>

    val popularGames: Single<List<News>>


    val favoriteGames: Single<List<News>>

    val allGames: Single<List<News>>

    val games: Single<List<News>>
}
