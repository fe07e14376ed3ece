package jp.veldalix.gamewith.domain.repository

import android.net.Uri
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.webpage.Article
import app.model.article.SearchItem
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Article search, fetch and local store for articles, grouped by game where a GameId is taken.
 */
interface ArticleRepository {
    fun searchArticles(
        query: CharSequence,
        gameId: GameId,
        type: SearchItem
    ): Single<List<Article>>

    /**
     * Same search as searchArticles but with no game filter.
     */
    fun searchArticlesByQuery(
        query: CharSequence,
        type: SearchItem
    ): Single<List<Article>>

    fun fetchArticleByUri(uri: Uri): Single<*>
    fun fetchArticlesByGame(gameId: GameId): Single<List<Article>>
    fun fetchLatestArticles(gameId: GameId): Single<List<Article>>
    fun fetchWalkthroughArticle(url: WalkthroughArticleUrl): Single<*>

    val articleList: List<Article>?
    fun saveArticle(article: Article)
    /**
     * Stores a generation timestamp under a page key; getLong2 reads it back by the same key.
     */
    fun putLong2(main_page: String, generationTimestamp: Long)

    fun getLong2(main_page: String): Long
    val cachedArticles: MutableList<Article>

    fun clearArticle(articleId: Article.ArticleId)

    fun findArticleById(id: String): Completable

    fun getArticle(articleId: Article.ArticleId): Article
    fun observeArticleStatus(mask: Int): Flowable<Int?>

    fun observeArticleCount(mask: Int): Flowable<Int?>

    fun getArticleCount(mask: Int): Flowable<Int?>

    fun updateArticle(article: Article): Completable

    fun deleteArticle(articleId: Article.ArticleId)
}
