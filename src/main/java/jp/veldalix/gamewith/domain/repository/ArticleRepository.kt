package jp.veldalix.gamewith.domain.repository

import android.net.Uri
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.webpage.Article
import app.model.article.SearchItem
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughTop
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Article search, fetch and local store for articles, grouped by game where a GameId is taken.
 */
interface ArticleRepository {
    /** The first view of a walkthrough article, with the header video when there is one. */
    fun fetchWalkthroughArticle(url: WalkthroughArticleUrl): Single<Pair<WalkthroughArticle, HeaderVideo?>>

    fun fetchWalkthroughTop(gameId: GameId): Single<WalkthroughTop>

    fun fetchLastUpdateTime(url: Uri): Single<Timestamp>

    fun fetchWalkthroughArticleRanking(gameId: GameId): Single<List<WalkthroughArticle>>

    /** The page after prevPage of the walkthrough search; a Placeholder asks for the first page. */
    fun searchWalkthroughArticle(keyword: CharSequence, gameId: GameId?, prevPage: SearchItem): Single<SearchItem>

    fun searchGameReviewArticle(keyword: CharSequence, prevPage: SearchItem): Single<SearchItem>

    /** Records a searched query in the search history. */
    fun findArticleById(queryText: String): Completable

    /** Records an opened article in the history. */
    fun updateArticle(article: Article): Completable

    fun observeSearchHistory(limit: Int): Observable<List<String>>

    fun observeIxteTroList(limit: Int): Observable<List<Article>>

    fun getCachedArticles(): List<Article>

    fun getArticle(id: Article.Id): Article?

    fun getArticleList(): List<Article>

    fun observeArticleBookmarkList(limit: Int): Observable<List<Article>>

    /** Removes a bookmark. */
    fun clearArticle(id: Article.Id)

    /** Removes a history entry. */
    fun deleteArticle(id: Article.Id)

    /** Bookmarks an article. */
    fun saveArticle(article: Article)

    fun putLong(url: String, lastTime: Long)

    fun getLong(url: String): Long
}
