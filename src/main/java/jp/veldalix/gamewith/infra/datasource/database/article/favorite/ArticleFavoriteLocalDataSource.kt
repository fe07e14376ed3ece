/*
 * Room data-access interface for favorite articles: lookup by id comes as an RxJava Flowable
 * stream, while listing, inserting and deleting (keyed by article URL, not id) return directly.
 */
package jp.veldalix.gamewith.infra.datasource.database.article.favorite

import androidx.room.Dao
import article.favorite.ArticleFavoriteEntity
import io.reactivex.Flowable

@Dao
interface ArticleFavoriteLocalDataSource {
    // 指定したidと同じidのお気に入りを取得します
    fun findArticleById(id: Int): Flowable<List<ArticleFavoriteEntity>>

    // お気に入りを取得します
    fun getFavorites(): List<ArticleFavoriteEntity>

    // お気に入りを削除します
    fun deleteFavorite(articleUrl: String)

    // お気に入りを登録します
    fun insertFavorite(favorite: ArticleFavoriteEntity)
}
