package jp.veldalix.gamewith.infra.datasource.database.game.pickup

import androidx.room.Dao
import v4.a_2
import v4.g_2

@Dao
interface PickUpGameDao {

    /**
     * Takes several Int ids at once and returns a_2 rather than a list of PickUpEntity.
     */
    fun getPickUpGames(ids: List<Int>): a_2

    // Pickupゲームの一覧を返す
    fun getPickUpSummary(): g_2<List<PickUpEntity>>
}
