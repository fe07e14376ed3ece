/*
 * Fills in the search-list base class for walkthrough search in the game currently selected in
 * GameRepository. It supplies a fixed keyword, the game id as screen name, page requests scoped to
 * that game, and result tracking. Search history is loaded into LiveData and saved through
 * subscriptions held in disposables2, which are cleared when the ViewModel is.
 */
package jp.veldalix.gamewith.presentation.screen.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import app.model.article.SearchItem

import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 選択中ゲームの記事検索リストの画面をコントロールする
 */
@HiltViewModel
class SelectedGameSearchListViewModel @Inject constructor(
    tracking: Tracking,
    private val gameRepository: GameRepository,
    private val articleRepository: ArticleRepository
) : BaseSearchListViewModel(tracking) {
    private val disposables2 = CompositeDisposable()

    /**
     * Read from the repository on every access, so a change of current game affects the next page
     * request and the screen name.
     */
    private val selectedGame: Game
        get() = gameRepository.currentGame

    override val keyword: String
        get() = "ゲーム攻略"

    override val screenName: String
        get() = selectedGame.id.value.toString()

    override fun onCleared() {
        super.onCleared()

        disposables2.clear()
    }

    /**
     * Each page is fetched by keyword, the selected game's id and the previous page's SearchItem.
     */
    override fun requestPage(keyword: String, latestPagination: SearchItem): io.reactivex.Single<SearchItem> =
        articleRepository.searchWalkthroughArticle(keyword, selectedGame.id, latestPagination)

    private val searchHistoryData = MutableLiveData<List<String>>()

    val searchHistory: LiveData<List<String>> = searchHistoryData

    override fun trackSearchResults(keyword: String, count: Int) {
        tracking.event().trackWalkthroughSearch(keyword, bottomTab, screenName, count)
    }

    /**
     * The result is discarded and errors are only logged.
     */
    fun saveSearchHistory(queryText: String) {
        disposables2.add(articleRepository.findArticleById(queryText)
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe({ }, { Logger2.logThrowable(it) }))
    }

    fun loadSearchHistory() {
        // Values are delivered on the main thread, where setting LiveData.value is allowed. Each
        // call adds another subscription to disposables2.
        disposables2.add(articleRepository.observeSearchHistory(3)
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe({ searchHistoryData.value = it }, { Logger2.logThrowable(it) })
        )
    }
}
