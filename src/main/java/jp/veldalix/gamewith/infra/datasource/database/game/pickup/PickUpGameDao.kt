package jp.veldalix.gamewith.infra.datasource.database.game.pickup

import androidx.room.Dao
import app.game.GameData as PickUpEntity
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface PickUpGameDao {

    /**
     * Replaces the stored pickup games with the given ones; completes when written.
     */
    fun getPickUpGames(games: List<PickUpEntity>): Completable

    // Pickupゲームの一覧を返す
    fun getPickUpSummary(): Single<List<PickUpEntity>>
}
