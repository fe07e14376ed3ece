/*
 * Room data-access interface for the recently viewed games list. Insert and replace return RxJava
 * Completable, reads come as a one-shot Single or a Flowable stream, and counts and the delete by
 * id return directly.
 */
package jp.veldalix.gamewith.infra.datasource.database.game.recentlyviewed

import androidx.room.Dao
import game.GameData as RecentlyViewedGameEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface RecentlyViewedGameDao {
    /**
     * vararg accepts zero or more entities. Insert and replace both return Completable.
     */
    fun insertRecentlyViewed(vararg games: RecentlyViewedGameEntity): Completable

    // 指定したIDの「最近見た」を削除
    fun deleteRecentlyViewed(id: Int)

    /**
     * One-shot read: the Single emits a single list, unlike loadAllRecentlyViewed's Flowable.
     */
    fun getRecentlyViewedSummary(): Single<List<RecentlyViewedGameEntity>>

    fun replaceRecentlyViewed(vararg games: RecentlyViewedGameEntity): Completable

    // 最近見たの件数を数える
    fun countRecentlyViewed(): Int

    // 最も古い「最近見た」のゲームIDを取得
    fun countAllRecentlyViewed(): Int

    fun loadAllRecentlyViewed(): Flowable<List<RecentlyViewedGameEntity>>

    fun deleteAllRecentlyViewed(): Int
}
