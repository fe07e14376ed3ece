package jp.veldalix.gamewith.infra.datasource.database.game.pickup

import androidx.room.Dao
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface PickUpGameDao {

    /**
     * Takes several Int ids at once and returns Completable rather than a list of PickUpEntity.
     */
    fun getPickUpGames(ids: List<Int>): Completable

    // Pickupゲームの一覧を返す
    fun getPickUpSummary(): Single<List<PickUpEntity>>
}
