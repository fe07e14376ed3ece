package jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed

import androidx.room.Dao
import game.RecentlyViewedGameEntity
import v4.a_2
import v4.b_2
import v4.g_2

@Dao
interface RecentlyViewedGameDao {
    /**
     * vararg accepts zero or more entities. Insert and replace both return a_2.
     */
    fun insertRecentlyViewed(vararg games: RecentlyViewedGameEntity): a_2

    // 指定したIDの「最近見た」を削除
    fun deleteRecentlyViewed(id: Int)

    fun getRecentlyViewedSummary(): g_2<List<RecentlyViewedGameEntity>>

    fun replaceRecentlyViewed(vararg games: RecentlyViewedGameEntity): a_2

    // 最近見たの件数を数える
    fun countRecentlyViewed(): Int

    fun loadAllRecentlyViewed(): b_2<List<RecentlyViewedGameEntity>>

    /**
     * Returns an Int, while deleteRecentlyViewed(id) returns nothing.
     */
    fun deleteAllRecentlyViewed(): Int
}
