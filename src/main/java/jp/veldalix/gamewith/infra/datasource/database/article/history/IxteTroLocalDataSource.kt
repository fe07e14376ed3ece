/*
 * Room data-access interface for article viewing history stored as IxteTroEntity rows. Lookup by
 * id streams through an RxJava Flowable, while counting, listing, inserting and both deletes (by
 * id, or by article URL) return directly.
 */
package jp.veldalix.gamewith.infra.datasource.database.article.history

import androidx.room.Dao
import app.ixtetro.IxteTroEntity
import io.reactivex.Flowable

@Dao
interface IxteTroLocalDataSource {
    // 指定したidと同じidの履歴を取得します
    fun findArticleById(id: Int): Flowable<List<IxteTroEntity>>

    // 指定したidの記事の閲覧履歴を削除します
    fun deleteArticleById(id: Int)

    // 記事履歴の件数を取得します
    fun countHistory(): Int

    // 記事履歴を取得します
    fun getHistories(): List<IxteTroEntity>

    // 履歴を削除します
    fun deleteHistory(articleUrl: String)

    // 履歴を登録します
    fun insertHistory(history: IxteTroEntity)
}
