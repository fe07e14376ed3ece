/*
 * Backs a walkthrough-article search screen that also suggests matching games as the user types.
 * loadLocalGameList fills an in-memory game cache from local storage, or from the network when
 * storage is empty. Each new keyword passed to updateKeyword filters that cache and posts up to
 * three matches to gameList, while article pages come from requestPage. Suggestions only cover
 * games already loaded, so loadLocalGameList should run before keywords arrive.
 */
package jp.veldalix.gamewith.presentation.screen.search

import androidx.lifecycle.MutableLiveData
import app.model.article.SearchItem
import dagger.hilt.android.lifecycle.HiltViewModel
import app.browser.JapaneseTextMatcher
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking

@HiltViewModel
class AllGameSearchListViewModel
@Inject
constructor(
        tracking: Tracking,
        private val articleRepository: ArticleRepository,
        private val gameRepository: GameRepository
) :
        BaseSearchListViewModel(
                tracking
        ) {

    private val disposables2 = CompositeDisposable()

    // Starts empty, so the first non-empty keyword always differs and triggers filtering.
    private var currentKeyword: String = ""
    private val games = mutableListOf<Game>()

    private val _gameList = MutableLiveData<List<Game>>()
    val gameList: MutableLiveData<List<Game>> = _gameList

    fun loadLocalGameList() {
        // Falls back to fetching from the repository when nothing is stored locally
        val disp = gameRepository.loadLocalGameList()
                .flatMap { if (it.isEmpty()) gameRepository.fetchGameList() else Single.just(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Replaces the cache rather than appending, so repeated loads never duplicate
                    // games.
                    games.clear()
                    games.addAll(it)
                }, {
                    Logger2.logThrowable(it)
                })
        disposables2.add(disp)
    }

    fun removeGameList(game: Game) {
        gameRepository.saveGame(game)
    }

    private fun matchesKeyword(keyword: String, game: Game): Boolean {
        // Returns true on the first search word that matches with kana differences ignored; a game
        // with no search words never matches.
        game.searchWords.value.forEach { if (JapaneseTextMatcher.matchesIgnoringKana(it, keyword)) return true }
        return false
    }

    private fun filterGames(keyword: String) {
        // An empty keyword leaves gameList unchanged, so the previous suggestions stay visible.
        if (keyword.isEmpty()) return

        // With five matches, only the first three in cache order are posted.
        val filteredGames = games
                .filter { matchesKeyword(keyword, it) }
                .take(3)
        // Assigning value requires the main thread.
        _gameList.value = filteredGames
    }

    fun updateRecentlyViewedGame(game: Game){
        val disposable = gameRepository.updateRecentlyViewedGame(game)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                Logger2.logThrowable(it)
            })
        disposables2.add(disposable)
    }

    override val keyword: String = "ゲーム攻略"

    override val screenName: String = ""

    override fun updateKeyword(keyword: String) {
        super.updateKeyword(keyword)
        // Repeating the same keyword skips refiltering, though the base updateKeyword still runs
        // every time.
        if (this.currentKeyword != keyword) {
            this.currentKeyword = keyword
            filterGames(keyword)
        }
    }

    // Each page searches walkthrough articles for the keyword, continuing from latestPagination.
    override fun requestPage(
            keyword: String,
            latestPagination: SearchItem
    ): Single<SearchItem> = articleRepository.searchWalkthroughArticle(keyword, null, latestPagination)

    override fun onCleared() {
        super.onCleared()
        disposables2.clear()
    }

    override fun trackSearchResults(keyword: String, resultCount: Int) {
        tracking.event().trackWalkthroughSearch(
                keyword, bottomTab, resultCount = resultCount
        )
    }

    companion object

}
