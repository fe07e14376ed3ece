/*
 * Keeps a list of games supplied from outside, filters it by keyword and publishes the matches as
 * a Result in searchResultsLiveData. addAllGames has to run before search, and search has to run
 * before favorite toggles, because toggles only update games already held in searchResults. A
 * favorite toggle calls the repository to add or remove the game according to its current status.
 * When the call succeeds, the game returned by the repository replaces the matching entry and the
 * list is published again. Requests that are still pending are disposed in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import result.Result
import app.browser.JapaneseTextMatcher

@HiltViewModel
class SearchGameViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val pushPreferences: PushPreferences,
) : ViewModel() {

    /**
     * Each call to addAllGames appends to this list and never replaces it, so passing the same
     * list twice makes every game appear twice in search results.
     */
    private val allGames = mutableListOf<Game>()
    /**
     * Holds the games shown by the latest search, in order; favorite updates replace entries here
     * in place so positions stay stable.
     */
    private val searchResults = mutableListOf<Game>()

    /**
     * Stays Result.Empty until the first search or the first failed favorite request.
     */
    private val mutableSearchResults = NonNullLiveData<Result<List<Game>>>(Result.Empty())
    val searchResultsLiveData: LiveData<Result<List<Game>>>
        get() = mutableSearchResults

    private val disposables = CompositeDisposable()

    private fun matchesKeyword(
        keyword: String,
        game: Game,
    ): Boolean {
        // The search word is passed first and the keyword second; a game with no search words
        // never matches a non-blank keyword.
        return game.searchWords.value.any { searchWord ->
            JapaneseTextMatcher.matchesIgnoringKana(searchWord, keyword)
        }
    }

    fun addAllGames(allGameList: List<Game>) {
        allGames.addAll(allGameList)
    }

    fun onGameItemFavoriteChange(selectedGame: Game) {
        val pushDeviceId = pushPreferences.pushDeviceId
        // The current status picks the request, so a game that is OFF is added and a game that is
        // ON is removed; the game returned by either call replaces the selected one.
        when (selectedGame.favoriteStatus) {
            Game.FavoriteStatus.OFF -> {
                // If the selected game is no longer in searchResults when the response arrives,
                // for example after a new search, indexOf gives -1 and nothing is published.
                gameRepository.addFavoriteGame(pushDeviceId, selectedGame)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { favoraiteGameDetail ->
                            searchResults.indexOf(selectedGame).takeUnless { it == -1 }
                                ?.let { index ->
                                    searchResults[index] = favoraiteGameDetail
                                    // toList publishes a snapshot, so later edits to searchResults
                                    // do not change a value observers already hold.
                                    mutableSearchResults.value = Result.success(searchResults.toList())
                                }
                        },
                        { e ->
                            mutableSearchResults.value = Result.failure(e)
                            // The failure replaces the whole published value, so observers see no
                            // list until the next search or a successful toggle.
                            Logger2.logThrowable(e)
                        },
                    )
                    .let { disposables.add(it) }
            }
            Game.FavoriteStatus.ON -> {
                gameRepository.removeFavoriteGame(pushDeviceId, selectedGame)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { notFavoraiteGameDetail ->
                            searchResults.indexOf(selectedGame).takeUnless { it == -1 }
                                ?.let { index ->
                                    searchResults[index] = notFavoraiteGameDetail
                                    mutableSearchResults.value = Result.success(searchResults.toList())
                                }
                        },
                        { e ->
                            mutableSearchResults.value = Result.failure(e)
                            // Same handling as the add branch: the list is replaced by the failure
                            // until it is rebuilt.
                            Logger2.logThrowable(e)
                        },
                    )
                    .let { disposables.add(it) }
            }
        }
    }

    fun search(keyword: String) {
        val searchResult =
            if (keyword.isBlank()) {
                // A keyword that is empty or only whitespace, such as "  ", returns every game.
                allGames
            } else {
                allGames.filter { game ->
                    matchesKeyword(keyword, game)
                }
            }
        // Clearing first makes the new results replace the previous search rather than accumulate.
        searchResults.clear()
        searchResults.addAll(searchResult)
        mutableSearchResults.value = Result.success(searchResults.toList())
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending favorite requests so their callbacks cannot publish after the ViewModel
        // is cleared.
        disposables.clear()
    }
}
