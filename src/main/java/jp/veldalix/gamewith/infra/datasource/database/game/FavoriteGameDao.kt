/*
 * Room data-access interface for favorite games, keyed by String ids. Reads come in three shapes:
 * a plain id list, a one-shot Single of entities and a Flowable stream; writes take varargs of
 * entities or a single id.
 */
package jp.veldalix.gamewith.infra.datasource.database.game

import androidx.room.Dao
import app.db.favorite.FavoriteGameEntity
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface FavoriteGameDao {

    // お気に入りリストを取得
    fun getFavoriteGames(): List<String>

    // お気に入りの件数を取得
    fun countFavoriteGames(): Int

    // お気に入りを複数件登録
    fun insertFavoriteGames(vararg games: FavoriteGameEntity)

    /**
     * The whole entities, where getFavoriteGames gives only their ids.
     */
    fun getGameSummary(): Single<List<FavoriteGameEntity>>

    // お気に入りを複数件削除
    fun deleteFavoriteGames(vararg games: FavoriteGameEntity)

    // 指定したIDのお気に入りフラグを更新
    fun updateFavorite(id: String, active: Boolean)

    /**
     * Unlike getGameSummary's Single, this Flowable can emit more than one list over time.
     */
    fun getFavoriteGameInfo(): Flowable<List<FavoriteGameEntity>>

    // 指定したIDのお気に入りを削除
    fun deleteFavoriteById(id: String)
}
