/*
 * Holds the game list for the onboarding screen and reacts to searches and game taps. loadGameList
 * fetches every game from the repository and caches it in games. It then publishes the full list,
 * paired with the top three games as ranked by GamePriorityComparator. searchGames filters only
 * that cached list and publishes the result separately, so it can find nothing until a load has
 * succeeded. onClickGame saves the tapped game as a favorite for the stored push device id, then
 * emits the click event whether that request succeeds or fails. Each Rx subscription observes on
 * the main thread before setting LiveData, and all are held in one CompositeDisposable that
 * onCleared disposes.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import result.Result
import app.browser.JapaneseTextMatcher

@HiltViewModel
class WalkthroughGameOnBoardingViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val pushPreferences: PushPreferences,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Written only by loadGameList's success callback, which replaces the whole contents, and read
     * by searchGames.
     */
    private val games = mutableListOf<Game>()

    private val _gameList: NonNullLiveData<Result<Pair<List<Game>, List<Game>>>> =
        NonNullLiveData(Result.Empty())
    val gameList: LiveData<Result<Pair<List<Game>, List<Game>>>> = _gameList

    private val _filteredGames: NonNullLiveData<Result<List<Game>>> = NonNullLiveData(Result.Empty())
    val filteredGames: LiveData<Result<List<Game>>> = _filteredGames

    private val _gameMasterClickEvent: SingleEventMediatorLiveData<Game> = SingleEventMediatorLiveData()
    val gameClickEvent: SingleEventMediatorLiveData<Game> = _gameMasterClickEvent

    fun searchGames(keyword: String) {
        // A blank keyword, such as only spaces, returns a copy of every cached game instead of
        // filtering.
        val searchResultGames = if (keyword.isBlank()) {
            games.toList()
        } else {
            games.filter { game ->
                game.searchWords.value.any { searchWord ->
                    JapaneseTextMatcher.matchesIgnoringKana(searchWord, keyword)
                }
            }
        }
        _filteredGames.value = Result.success(searchResultGames)
    }

    /**
     * 全ゲームリストの読み込み
     */
    fun loadGameList() {
        gameRepository
            .fetchGameList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    games.clear()
                    games.addAll(list)
                    // Example: ids 5, 9, 2 and 7 sort to 9, 7, 5, 2, so newGames holds 9, 7 and 5.
                    // With fewer than three games, take returns them all.
                    val newGames = games.sortedWith(GamePriorityComparator()).take(3)
                    // toList publishes a snapshot, so a later clear and addAll on games does not
                    // change a list the observers already received.
                    _gameList.value = Result.success(Pair(games.toList(), newGames))
                },
                { e ->
                    _gameList.value = Result.failure(e)
                    Logger2.logThrowable(e)
                },
            )
            .also {
                disposables.add(it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending fetch and favorite requests, so their callbacks can no longer
        // set LiveData after the ViewModel is cleared.
        disposables.dispose()
    }

    fun onClickGame(game: Game) {
        val pushDeviceId = pushPreferences.pushDeviceId
        gameRepository
            .addFavoriteGame(pushDeviceId, game)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _gameMasterClickEvent.value = game
                },
                { e ->
                    Logger2.logThrowable(e)
                    // The event is also set on failure, so the tap still reaches the observer when
                    // saving the favorite fails.
                    _gameMasterClickEvent.value = game
                },
            )
            .also {
                disposables.add(it)
            }
    }

    companion object {}
}
