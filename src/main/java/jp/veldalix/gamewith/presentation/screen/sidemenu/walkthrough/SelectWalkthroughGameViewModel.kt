/*
 * Builds the walkthrough game-selection screen model from three repository sources and publishes
 * it, with status messages, through LiveData. The favorite list and the recently viewed list come
 * from repository streams, and the full game list enters through a subject that loadGameList
 * feeds. The three are combined in init, so no screen model appears until loadGameList has
 * delivered a list. onGameItemFavoriteChange only calls the repository and reports the
 * favorite-limit error; it never writes the screen model itself. Every subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.preferences.AppConfig.RegisterFavoriteGameTutorialStatus
import jp.veldalix.gamewith.internal.tracking.Tracking

import walkthrough.SelectWalkthroughGame

import app.collections2.anyMatch

@HiltViewModel
class SelectWalkthroughGameViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val pushPreferences: PushPreferences,
    private val tracking: Tracking
) :
    ViewModel() {

    companion object {
        /**
         * Maximum number of games placed in the recommendation panel.
         */
        private const val panelLimit: Int = 3
    }

    private val compositeDisposable = CompositeDisposable()
    private val _selectWalkthroughGame = MutableLiveData<SelectWalkthroughGame>()
    val selectWalkthroughGame: LiveData<SelectWalkthroughGame>
        get() = _selectWalkthroughGame

    private val _message = MutableLiveData<Message>()
    val message: LiveData<Message>
        get() = _message

    enum class Message {
        FAVORITE_IS_MAXED,
        LOAD_DATA_SUCCEED,
        LOAD_DATA_FAILED,
        LOADING
    }

    /**
     * A PublishSubject keeps no value, so combineLatest sees only lists pushed after init
     * subscribes, and then reuses the latest one.
     */
    private val gameListSubject = PublishSubject.create<List<Game>>()

    init {
        val favoriteGameListObservable = gameRepository.observeFavoriteGameList()
            .doOnNext {
                // Runs on every favorite-list emission, so the analytics count follows each
                // change.
                tracking.firebaseAnalytics.setFavoriteGameCount(it.size)
            }
            .toObservable()

        val currentGameObservable = gameRepository.observeRecentlyViewedGameList().toObservable()

        // Emits only after all three sources have emitted once, then again whenever any of them
        // emits, using the latest value of each.
        val mergedObservable = Observable.combineLatest(
            favoriteGameListObservable,
            currentGameObservable,
            gameListSubject,
            { favoriteGameList, recentlyViewedGameList, gameList ->
                val historyList = arrayListOf<Game>()
                // A recently viewed game is replaced by its favorite entry when the ids match, so
                // it carries the favorite state.
                recentlyViewedGameList.forEach { g ->
                    val item = favoriteGameList.find { it.id == g.id } ?: g
                    historyList.add(item)
                }
                val listItemList = arrayListOf<Game>()
                gameList.forEach { g ->
                    val item = favoriteGameList.find { it.id == g.id } ?: g
                    listItemList.add(item)
                }

                // Favorites missing from the fetched list are appended once each. For example,
                // fetched ids [1, 2] and favorite ids [2, 7] give [1, favorite 2, 7].
                favoriteGameList.forEach { g ->
                    if (!listItemList.any {
                            it.id == g.id
                        }) {
                        listItemList.add(g)
                    }
                }

                // This is the top three by descending id. For example, ids 4, 9, 2, 7 give 9, 7,
                // 4.
                val recommendGame =
                    listItemList.sortedWith(GameRankComparator()).take(
                        panelLimit
                    )

                SelectWalkthroughGame(
                    listItem = listItemList,
                    header = SelectWalkthroughGame.Header2(
                        historyItemList = favoriteGameList,
                        recentlyViewItemList = historyList,
                        recommendItemList = recommendGame
                    )
                )
            }
        )
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            mergedObservable
                .subscribe(
                    {
                        // The success message is set again on every recomputation, including ones
                        // caused by favorite or history changes.
                        _message.value = Message.LOAD_DATA_SUCCEED
                        _selectWalkthroughGame.value = it
                    },
                    {
                        // The error is only logged, and after onError the combined stream ends and
                        // sends no further screen models.
                        Logger2.logThrowable(it)
                    }
                )
        )

        // Runs each time the view model is created, until markTutorialShown records it as shown.
        RegisterFavoriteGameTutorialStatus.markNeedShow()
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun loadGameList() {
        // LOAD_DATA_SUCCEED later comes from the combined stream in init, not from this method.
        _message.value = Message.LOADING

        compositeDisposable.add(
            gameRepository.fetchGameList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Feeding the subject triggers a recomputation of the screen model.
                        gameListSubject.onNext(it)
                    },
                    {
                        // Only fetch failures set this message; failures in the combined stream
                        // are just logged.
                        _message.value = Message.LOAD_DATA_FAILED
                        Logger2.logThrowable(it)
                    }
                )
        )
    }

    fun markTutorialShown() {
        RegisterFavoriteGameTutorialStatus.markShowed()
    }

    fun onGameItemFavoriteChange(selectedGame: Game) {
        val pushDeviceId = pushPreferences.pushDeviceId

        // The current status picks the toggle: ON removes the favorite and OFF adds it.
        when (selectedGame.favoriteStatus) {
            Game.FavoriteStatus.ON -> {
                val disposable = gameRepository.removeFavoriteGame(pushDeviceId, selectedGame)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // 何もしない
                        },
                        {
                            Logger2.logThrowable(it)
                        }
                    )

                compositeDisposable.add(disposable)
            }
            Game.FavoriteStatus.OFF -> {
                val disposable = gameRepository.addFavoriteGame(pushDeviceId, selectedGame)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // 何もしない
                        },
                        { throwable ->
                            Logger2.logThrowable(throwable)
                            // Only the favorite-limit failure is shown to the user; other failures
                            // are only logged.
                            if (throwable is GameRepository.FavoriteLimitedException) {
                                _message.value = Message.FAVORITE_IS_MAXED
                            }
                        }
                    )

                compositeDisposable.add(disposable)
            }
        }
    }
}
