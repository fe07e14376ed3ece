/*
 * Connects the article domain model to the walkthrough and search HTTP APIs, three local tables
 * (viewing history, favorites, search history) and a shared-preferences file. Network reads return
 * Single values whose responses are turned into domain objects by WalkthroughMapper, with mapping
 * moved onto Schedulers.io(). Each search request first builds a timestamp header and then a
 * request token from that timestamp, so the two must come from the same call pair. History and
 * favorite rows become Article objects by one shared rule: the URL must parse as an official URL
 * or an IllegalArgumentException is thrown, and a missing title or thumbnail gets a fixed default.
 * Per-URL update times are kept in preferences through putLong and getLong.
 */
package jp.veldalix.gamewith.infra.repository.article

import android.content.Context
import android.net.Uri
import app.ixtetro.IxteTroEntity
import article.favorite.ArticleFavoriteEntity
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughTop
import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.model.webpage.Title
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.infra.datasource.database.article.favorite.ArticleFavoriteLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.article.history.IxteTroLocalDataSource
import jp.veldalix.gamewith.infra.datasource.database.search.SearchHistoryLocalDataSource
import jp.veldalix.gamewith.infra.datasource.network.search.SearchApi
import jp.veldalix.gamewith.infra.datasource.network.search.SearchHeaderCreator
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.WalkthroughApi
import app.model.article.SearchItem
import app.scheduling.Schedulers
import search.SearchHistoryEntity
import net.oblafen.queryParameterPairs
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * [ArticleRepository]の実装クラス
 */
class ArticleRepositoryImpl @Inject constructor(
    private val searchApi: SearchApi,
    private val walkthroughApi: WalkthroughApi,
    private val headerCreator: SearchHeaderCreator,
    private val historyLocalDataSource: IxteTroLocalDataSource,
    private val favoriteLocalDataSource: ArticleFavoriteLocalDataSource,
    private val searchHistoryLocalDataSource: SearchHistoryLocalDataSource,
    private val context: Context
) : ArticleRepository {

    /**
     * The preference file name is derived from the app package, so a package "a.b" stores its
     * entries in "a.b.web_page_update_time".
     */
    private val updateTimePreferenceName: String = "${context.packageName}.web_page_update_time"

    /**
     * The result is the pair built by WalkthroughMapper.toFirstView from the response's result,
     * and its HeaderVideo may be null.
     */
    override fun fetchWalkthroughArticle(
        url: WalkthroughArticleUrl
    ): Single<Pair<WalkthroughArticle, HeaderVideo?>> = walkthroughApi
        .getArticleFirstView(url.httpUrl.toString())
        .observeOn(Schedulers.io())
        .map { WalkthroughMapper.toFirstView(it.result) }

    override fun fetchWalkthroughTop(gameId: GameId): Single<WalkthroughTop> = walkthroughApi
        .getTop(gameId.value)
        .observeOn(Schedulers.io())
        .map { WalkthroughMapper.toWalkthroughTop(it.result) }

    /**
     * Uses the same first-view endpoint as fetchWalkthroughArticle but keeps only
     * lastUpdateTimestamp, which Timestamp.fromSeconds reads as seconds.
     */
    override fun fetchLastUpdateTime(url: Uri): Single<Timestamp> = walkthroughApi
        .getArticleFirstView(url.toString())
        .observeOn(Schedulers.io())
        .map { Timestamp.fromSeconds(it.result.firstView.lastUpdateTimestamp) }

    override fun fetchWalkthroughArticleRanking(gameId: GameId): Single<List<WalkthroughArticle>> = walkthroughApi
        .getArticleRanking(gameId.value)
        .observeOn(Schedulers.io())
        .map { WalkthroughMapper.toArticleList(it.result) }

    /**
     * prevPage selects the page. A Placeholder asks for the first page, and an ItemPair carries in
     * third the Uri whose query parameters request the following page.
     */
    override fun searchWalkthroughArticle(
        keyword: CharSequence,
        gameId: GameId?,
        prevPage: SearchItem
    ): Single<SearchItem> {
        // The token is derived from this exact timestamp header, so both must be created together,
        // timestamp first.
        val updatedAt = headerCreator.createTimestampHeader()
        val requestToken = headerCreator.createRequestTokenHeader(updatedAt)
        // A null gameId gives no filter at all. A gameId with value 7 gives the single pair
        // "game_ids[0]" to 7.
        val gameIds = gameId?.let(::listOf).orEmpty()
            .mapIndexed { i, id -> String.format("game_ids[%s]", i) to id.value }

        // Both requests ask for the id and title fields as "fields[0]" and "fields[1]", with 50
        // results per page.
        val head = searchApi.searchWalkthroughArticles(
            xTimestamp = updatedAt.value,
            xRequestToken = requestToken.value,
            orderParams = mapOf(
                String.format("fields[%s]", 0) to SearchApi.Field.Id.value,
                String.format("fields[%s]", 1) to SearchApi.Field.Title.value
            ),
            filtersParams = gameIds.toMap(),
            keyword = keyword,
            size = 50,
            searchRequestParams = when (prevPage) {
                is SearchItem.ItemPair -> (prevPage.third as? Uri)
                    ?.queryParameterPairs()
                    ?.toMap()
                    .orEmpty()
                is SearchItem.Placeholder -> emptyMap()
            }
        )

        // The mapper receives prevPage as well, so the new SearchItem can be built from the
        // previous page and the response together.
        return head
            .observeOn(Schedulers.io())
            .map { WalkthroughMapper.toWalkthroughSearchPage(prevPage, it) }
    }

    /**
     * Uses the same header, field and paging rules as searchWalkthroughArticle, but sends no game
     * filter.
     */
    override fun searchGameReviewArticle(
        keyword: CharSequence,
        prevPage: SearchItem
    ): Single<SearchItem> {

        val updatedAt = headerCreator.createTimestampHeader()
        val requestToken = headerCreator.createRequestTokenHeader(updatedAt)

        // If third is not a Uri, the paging parameters become an empty map, which is the same
        // request a Placeholder produces. When a query key appears twice, toMap keeps only the
        // last value.
        val head = searchApi.searchGameReviewArticles(
            xTimestamp = updatedAt.value,
            xRequestToken = requestToken.value,
            orderParams = mapOf(
                String.format("fields[%s]", 0) to SearchApi.Field.Id.value,
                String.format("fields[%s]", 1) to SearchApi.Field.Title.value
            ),
            keyword = keyword,
            size = 50,
            searchRequestParams = when (prevPage) {
                is SearchItem.ItemPair -> (prevPage.third as? Uri)
                    ?.queryParameterPairs()
                    ?.toMap()
                    .orEmpty()
                is SearchItem.Placeholder -> emptyMap()
            }
        )

        return head
            .observeOn(Schedulers.io())
            .map { WalkthroughMapper.toGameReviewPage(prevPage, it) }
    }

    /**
     * Despite its name, this writes queryText as a new search-history row. The insert and the trim
     * run together inside one callable on Schedulers.io().
     */
    override fun findArticleById(queryText: String): Completable = Completable.fromCallable {
        searchHistoryLocalDataSource.insertSearchHistory(SearchHistoryEntity(queryText = queryText))
        // DBの削除処理
        if (searchHistoryLocalDataSource.countSearchHistory() > 3) {
            // The trim runs only after the insert, once the table holds more than three rows. It
            // passes 3 to deleteSearchHistoryById.
            searchHistoryLocalDataSource.deleteSearchHistoryById(3)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Inserts a viewing-history row built from the article's URL, thumbnail and title. An
     * exception thrown inside the create block reaches subscribers as onError.
     */
    override fun updateArticle(article: Article): Completable = Completable.create { emitter ->
        historyLocalDataSource.insertHistory(
            IxteTroEntity(
                articleUrl = article.url.value,
                thumbnailUrl = article.thumbnail.value.toString(),
                title = article.title.value
            )
        )
        // Checked after every insert, so the trim call runs only once the history table passes 100
        // rows.
        if (historyLocalDataSource.countHistory() > 100) {
            historyLocalDataSource.deleteArticleById(100)
        }
        emitter.onComplete()
    }.subscribeOn(Schedulers.io())

    /**
     * Emits only the query strings, and no other field of each search-history row.
     */
    override fun observeSearchHistory(limit: Int): Observable<List<String>> {
        return searchHistoryLocalDataSource.findSearchHistoryById(limit).toObservable()
            .map { list -> list.map { data -> data.queryText } }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each emission from the history table is mapped again in full. A single row whose URL is not
     * official throws inside map and ends the stream with an error.
     */
    override fun observeIxteTroList(limit: Int): Observable<List<Article>> {
        return historyLocalDataSource.findArticleById(limit).toObservable()
            .map { list ->
                list.map { ixteTroEntity ->
                    val url = ixteTroEntity.articleUrl.let { OfficialWebPageUrl.factory.createIfOfficialString(it) }
                        ?: throw IllegalArgumentException("Article url don't find.")
                    // A null title becomes the Japanese placeholder text for "no title", and a
                    // null thumbnail becomes a fixed default image URL.
                    val title = Title(ixteTroEntity.title ?: "タイトルなし")

                    val thumbnail = Thumbnail(
                        Uri.parse(
                            ixteTroEntity.thumbnailUrl
                                ?: "https://img.media.example/article/thumbnail/rectangle/29463.png"
                        )
                    )
                    Article(
                        url = url,
                        thumbnail = thumbnail,
                        title = title
                    )
                }
            }
    }

    /**
     * Reads every history row synchronously on the caller's thread. An unparsable URL throws
     * straight to the caller instead of going through an Rx error.
     */
    override fun getCachedArticles(): List<Article> {
        val historyList = historyLocalDataSource.getHistories().map {
            val url = it.articleUrl.let { url -> OfficialWebPageUrl.factory.createIfOfficialString(url) }
                ?: throw IllegalArgumentException("Article url don't find.")
            val title = Title(it.title ?: "タイトルなし")
            val thumbnail = Thumbnail(
                Uri.parse(
                    it.thumbnailUrl
                        ?: "https://img.media.example/article/thumbnail/rectangle/29463.png"
                )
            )
            Article(
                url = url,
                thumbnail = thumbnail,
                title = title
            )
        }
        return historyList
    }

    /**
     * Scans every favorite row for one whose articleUrl equals the id's inner string. It returns
     * null when no row matches, and the first match when there are duplicates.
     */
    override fun getArticle(id: Article.Id): Article?  {
        val favoriteById = favoriteLocalDataSource.getFavorites().firstOrNull { it.articleUrl == id.value.value }
        return favoriteById?.let {
            val url = it.articleUrl.let { u -> OfficialWebPageUrl.factory.createIfOfficialString(u) }
                ?: throw IllegalArgumentException("Article url don't find.")
            val title = Title(it.title ?: "タイトルなし")
            val thumbnail = Thumbnail(
                Uri.parse(
                    it.thumbnailUrl
                        ?: "https://img.media.example/article/thumbnail/rectangle/29463.png"
                )
            )
            Article(
                url = url,
                title = title,
                thumbnail = thumbnail
            )
        }
    }

    /**
     * Returns all favorites in the order the data source gives them, using the same URL, title and
     * thumbnail rules as the history mapping.
     */
    override fun getArticleList(): List<Article>  {
        val articleHistories = favoriteLocalDataSource.getFavorites()
        val favoriteArticleList = articleHistories.map {
            val url = it.articleUrl.let { url -> OfficialWebPageUrl.factory.createIfOfficialString(url) }
                ?: throw IllegalArgumentException("Article url don't find.")
            val title = Title(it.title ?: "タイトルなし")
            val thumbnail = Thumbnail(
                Uri.parse(
                    it.thumbnailUrl
                        ?: "https://img.media.example/article/thumbnail/rectangle/29463.png"
                )
            )
            Article(
                url = url,
                title = title,
                thumbnail = thumbnail
            )
        }
        return favoriteArticleList
    }

    /**
     * Errors follow the same rule as observeIxteTroList: one unparsable URL ends the
     * stream.
     */
    override fun observeArticleBookmarkList(limit: Int): Observable<List<Article>>  {
        // Reads from the favorites table, not the history table, with the row limit passed to the
        // data source.
        return favoriteLocalDataSource.findArticleById(limit).toObservable()
            .map { list ->
                list.map { ixteTroEntity ->
                    val url = ixteTroEntity.articleUrl.let { OfficialWebPageUrl.factory.createIfOfficialString(it) }
                        ?: throw IllegalArgumentException("Article url don't find.")
                    val title = Title(ixteTroEntity.title ?: "タイトルなし")
                    val thumbnail = Thumbnail(
                        Uri.parse(
                            ixteTroEntity.thumbnailUrl
                                ?: "https://img.media.example/article/thumbnail/rectangle/29463.png"
                        )
                    )
                    Article(
                        url = url,
                        thumbnail = thumbnail,
                        title = title
                    )
                }
            }
    }

    /**
     * Favorites and history are keyed by the URL string, so clearArticle removes a favorite and
     * deleteArticle removes a history row for the same id.
     */
    override fun clearArticle(id: Article.Id) {
        favoriteLocalDataSource.deleteFavorite(id.value.value)
    }

    override fun deleteArticle(id: Article.Id) {
        historyLocalDataSource.deleteHistory(id.value.value)
    }

    /**
     * The thumbnail Uri is stored with toString, and the readers above turn it back with
     * Uri.parse.
     */
    override fun saveArticle(article: Article) {
        favoriteLocalDataSource.insertFavorite(
            ArticleFavoriteEntity(
                title = article.title.value,
                articleUrl = article.url.value,
                thumbnailUrl = article.thumbnail.value.toString()
            )
        )
    }

    /**
     * apply writes asynchronously. A getLong issued right away still reads the new value through
     * the same SharedPreferences instance.
     */
    override fun putLong(url: String, lastTime: Long) {
        context.getSharedPreferences(updateTimePreferenceName, Context.MODE_PRIVATE).edit()
            .putLong(url, lastTime).apply()
    }

    /**
     * A URL that has never been stored returns 0.
     */
    override fun getLong(url: String): Long {
        return context.getSharedPreferences(updateTimePreferenceName, Context.MODE_PRIVATE).getLong(url, 0)
    }

}
