/*
 * Room data-access interface for search history: lookup by id streams through an RxJava Flowable,
 * while deleting by id, counting and inserting return directly to the caller.
 */
package jp.veldalix.gamewith.infra.datasource.database.search

import androidx.room.Dao
import search.SearchHistoryEntity
import io.reactivex.Flowable

@Dao
interface SearchHistoryLocalDataSource {
    // 指定したidと同じidの検索履歴を取得します
    fun findSearchHistoryById(id: Int): Flowable<List<SearchHistoryEntity>>

    // 指定したidの検索履歴を削除します
    fun deleteSearchHistoryById(id: Int)

    // 検索履歴の件数を取得します
    fun countSearchHistory(): Int

    // 検索履歴を登録します
    fun insertSearchHistory(history: SearchHistoryEntity)
}
