/*
 * Drives the search screen, which must call setSearchPageType first. That call records the page
 * type, builds the tabs and default selection, and starts one load: the current game's walkthrough
 * article ranking on a walkthrough page with a real game, otherwise news for the favourite games.
 * Results go into NonNullLiveData as Result values that start Empty and become success or failure
 * on the main thread. Keyword and selected tab are plain LiveData state. Every subscription joins
 * one CompositeDisposable, which is disposed in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.Thumbnail
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import result.Result

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val gameDbRepository: GameDbRepository,
    private val articleRepository: ArticleRepository
) : ViewModel() {

    /**
     * Read from the repository on each access, so tabs and the ranking use whatever game is
     * current at that moment.
     */
    private val selectedGame: Game
        get() = gameRepository.currentGame

    private val targetsLiveData = MutableLiveData<SearchTargets>()
    /**
     * Written only by setSearchPageType and selectTarget.
     */
    private val selectedTargetLiveData = MutableLiveData<SearchTarget>()
    private val keywordState: NonNullLiveData<String> = NonNullLiveData("")
    val keywordLiveData: LiveData<String>
        get() = keywordState
    val targets: LiveData<SearchTargets>
        get() = targetsLiveData
    private val disposables = CompositeDisposable()
    /**
     * Stays Empty until loadNews delivers a success or failure.
     */
    private val newsState = NonNullLiveData<Result<List<SearchResultArticle>>>(Result.Empty())
    val newsLiveData: LiveData<Result<List<SearchResultArticle>>> = newsState
    private val walkthroughRankingState = NonNullLiveData<Result<List<SearchResultArticle>>>(Result.Empty())
    val walkthroughRankingLiveData: LiveData<Result<List<SearchResultArticle>>> = walkthroughRankingState
    /**
     * Defaults to ALL until setSearchPageType; isWalkthroughOtherGame depends on it.
     */
    private var pageType = SearchActivity.SearchPageType.ALL

    /**
     * Maps the page type to target types, turns each into a SearchTarget, then picks the default.
     * Example: WALKTHROUGH with a real game gives [AllGame, SelectedGame], and the default
     * SELECTED_GAME matches SelectedGame. With the empty game it gives [AllGame], so nothing
     * matches SELECTED_GAME and the fallback picks AllGame.
     */
    private fun buildTargets(type: SearchActivity.SearchPageType): SearchTargets {
        fun SearchTargetType.toSearchTarget(): SearchTarget {
            return when (this) {
                SearchTargetType.SELECTED_GAME -> SearchTarget.SelectedGame(selectedGame)
                SearchTargetType.ALL -> SearchTarget.AllGame
                SearchTargetType.GAME_REVIEW -> SearchTarget.GameReview
            }
        }

        fun SearchActivity.SearchPageType.toDefaultTarget(): SearchTargetType = when (this) {
            SearchActivity.SearchPageType.WALKTHROUGH -> SearchTargetType.SELECTED_GAME
            SearchActivity.SearchPageType.ALL -> SearchTargetType.ALL
            SearchActivity.SearchPageType.GAME_REVIEW -> SearchTargetType.GAME_REVIEW
        }

        fun SearchActivity.SearchPageType.toTargets(): List<SearchTargetType> = when (this) {
            SearchActivity.SearchPageType.WALKTHROUGH -> {
                // An id equal to Game.empty's means no game is chosen, so no selected-game tab is
                // offered.
                if (selectedGame.id == Game.empty.id) {
                    listOf(SearchTargetType.ALL)
                } else {
                    listOf(
                        SearchTargetType.ALL,
                        SearchTargetType.SELECTED_GAME, // 全部, {ゲーム名}
                    )
                }
            }
            SearchActivity.SearchPageType.ALL -> listOf(SearchTargetType.ALL)
            SearchActivity.SearchPageType.GAME_REVIEW -> listOf(SearchTargetType.GAME_REVIEW)
        }

        val list = type.toTargets().map(SearchTargetType::toSearchTarget)
        val defaultType = type.toDefaultTarget()
        val default = list.firstOrNull {
            it.type == defaultType
        }
            // ここでnullになるのはおかしい
            ?: list.last()
        return SearchTargets(
            list = list,
            defaultTarget = default
        )
    }

    /**
     * Converts each News item into a SearchResultArticle, keeping its label, before switching to
     * the main thread.
     */
    private fun loadNews() {
        disposables.add(gameDbRepository.getFavoriteGames()
            .map { list: List<News> ->
                fun News.toSearchResultArticle(): SearchResultArticle {
                    return SearchResultArticle(
                        title.value,
                        label.value,
                        updatedAt,
                        thumbnail.value.toString(),
                        url.toString()
                    )
                }
                list.map(News::toSearchResultArticle)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    newsState.value = Result.success(it)
                },
                {
                    // Failures are both published to observers and logged.
                    newsState.value = Result.failure(it)
                    Logger2.logThrowable(it)
                }
            ))
    }

    /**
     * Ranking articles carry no label. A thumbnail URL is kept only for Thumbnail.Url cases with a
     * non-null httpUrl.
     */
    private fun loadWalkthroughRanking(id: GameId) {
        disposables.add(articleRepository.fetchWalkthroughArticleRanking(id)
            .map { ranking: List<WalkthroughArticle> ->
                fun WalkthroughArticle.toSearchResultArticle(): SearchResultArticle {
                    return SearchResultArticle(
                        title.value,
                        null,
                        updatedAt,
                        (thumbnail as? Thumbnail.Url)?.httpUrl?.toString() ?: "",
                        url.url.toString()
                    )
                }

                ranking.map(WalkthroughArticle::toSearchResultArticle)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    walkthroughRankingState.value = Result.success(it)
                },
                {
                    walkthroughRankingState.value = Result.failure(it)
                    // As with news, the error is stored as a failure and logged.
                    Logger2.logThrowable(it)
                }
            ))
    }

    /**
     * True only on a walkthrough page while a game is chosen. It reads the current game live, not
     * the tabs built earlier.
     */
    fun isWalkthroughOtherGame(): Boolean {
        val game = gameRepository.currentGame.id
        return pageType == SearchActivity.SearchPageType.WALKTHROUGH && game != Game.empty.id
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * pageType is assigned first because isWalkthroughOtherGame reads it. Each call starts another
     * subscription, and earlier ones stay in disposables until onCleared.
     */
    fun setSearchPageType(searchPageType: SearchActivity.SearchPageType) {
        pageType = searchPageType
        val targets = buildTargets(searchPageType)
        targetsLiveData.value = targets
        selectedTargetLiveData.value = targets.defaultTarget
        if (isWalkthroughOtherGame()) {
            val game = gameRepository.currentGame.id
            loadWalkthroughRanking(game)
        } else {
            loadNews()
        }
    }

    fun setKeyword(keyword: String) {
        keywordState.value = keyword
    }

    /**
     * If the tabs are not built yet or the index is out of range, the current selection is left
     * unchanged.
     */
    fun selectTarget(i: Int) {
        targetsLiveData.value?.getTarget(i)?.let {
            selectedTargetLiveData.value = it
        }
    }

    /**
     * Only stores the word, exactly as setKeyword does; any search reaction happens in observers
     * of keywordLiveData.
     */
    fun search(searchWord: String) {
        keywordState.value = searchWord
    }
}
