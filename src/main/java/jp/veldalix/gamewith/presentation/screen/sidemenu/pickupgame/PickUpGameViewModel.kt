/*
 * Backs the pick-up game screen by loading the user's favorite games and the full game list
 * together and keeping each in its own observable list. Toggling a favorite sends an add or remove
 * request, then updates both lists from the returned game. Load results and favorite-limit
 * failures reach the view as Massage values through messages. Every Rx subscription is passed to
 * disposables, and each chain is given the injected scheduler before it subscribes. After each
 * change to the favorite list, its size is written to Firebase user properties; the other tracking
 * methods only log analytics events and change no state.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.i

import logging.CrashlyticsLogger

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.extensions.android.lifecycle.livedata.MutableLiveList
import jp.veldalix.gamewith.internal.firebase.analytics.FirebaseAnalyticsCounter
import jp.veldalix.gamewith.internal.firebase.analytics.FirebaseAnalyticsEvents
import jp.veldalix.gamewith.internal.ga.GoogleAnalyticsEvents
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository

class PickUpGameViewModel(private val gameRepository: GameRepository,
                          private val preferencesRepository: PreferencesRepository,
                          private val pushPreferences: PushPreferences,
                          private val scheduler: Scheduler,
                          private val tracking: Tracking
) : ViewModel() {
    /**
     * Exposed as plain LiveData so observers cannot write to it; only this class writes, through
     * favoriteGamesData, which starts with an empty list.
     */
    val favoriteGames: LiveData<List<Game>>
        get() = favoriteGamesLiveData
    private val favoriteGamesData = MutableLiveList(emptyList<Game>())
    private val favoriteGamesLiveData: LiveData<List<Game>> = favoriteGamesData

    /**
     * Same read-only pattern for the full game list, whose single entries toggleFavorite replaces
     * by position.
     */
    val pickUpGames: LiveData<List<Game>>
        get() = pickUpGamesLiveData
    private val pickUpGamesData = MutableLiveList(emptyList<Game>())
    private val pickUpGamesLiveData: LiveData<List<Game>> = pickUpGamesData

    /**
     * FAVORITE_IS_MAXED comes only from a FavoriteLimitedException while adding a favorite;
     * LOAD_DATA_SUCCEED and LOAD_DATA_FAILED come only from loadGames.
     */
    enum class Massage {
        FAVORITE_IS_MAXED,
        LOAD_DATA_SUCCEED,
        LOAD_DATA_FAILED
    }

    val messages: LiveData<Massage>
        get() = messageLiveData
    private val messageEvent = i<Massage>()
    private val messageLiveData: LiveData<Massage> = messageEvent

    /**
     * Collects every subscription this class starts, so onCleared can pass them all to
     * disposables.a() at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Same as refreshGames: both just call loadGames, and each call starts a new pair of fetches.
     */
    fun reloadGames() = loadGames()

    private fun loadGames() {
        // Single.zip runs the success block only when both fetches succeed, and PairCombiner hands
        // it a Pair that the lambda destructures as (myGames, allGames); if either fetch fails,
        // only the error block runs and neither list is touched.
        disposables.a(Single.zip(
                gameRepository.fetchFavoriteGames(),
                gameRepository.fetchGames(),
                PairCombiner
        )
                .a(scheduler)
                .subscribe({ (myGames, allGames) ->
                    favoriteGamesData.b(myGames)
                    pickUpGamesData.b(allGames)
                    messageEvent.b(Massage.LOAD_DATA_SUCCEED)
                    // Runs after favoriteGamesData.b(myGames), so the size it reads is taken after
                    // the new favorites were passed in.
                    trackFavoriteCount()
                }, { throwable ->
                    messageEvent.b(Massage.LOAD_DATA_FAILED)
                    // Load failures are shown to the user and also recorded in Crashlytics.
                    CrashlyticsLogger.logException(throwable)
                }))
    }

    fun refreshGames() = loadGames()

    fun toggleFavorite(selectedGame: Game) {
        // The push device id is the credential that both the add and the remove request receive.
        val userCredential = pushPreferences.pushDeviceId
        // A game that already is a favorite gets removed, any other one gets added
        when (selectedGame.favoriteStatus) {
            // Removal: on success the returned game replaces the old entry in the pick-up list and
            // selectedGame leaves the favorites, while failures are only logged. Statuses other
            // than ON and OFF fall to the empty else branch and start no request.
            Game.FavoriteStatus.ON -> {
                disposables.a(gameRepository.removeFavoriteGame(userCredential, selectedGame)
                        .a(scheduler)
                        .subscribe({ game ->
                            val position = pickUpGamesData.a().indexOf(selectedGame)
                            // indexOf matches by equality with selectedGame; if the pick-up list
                            // holds no equal game, the result is dropped and neither list changes.
                            if (position == -1) {
                                return@subscribe
                            }
                            // Removes selectedGame, the instance passed in, rather than the game
                            // the repository returned.
                            favoriteGamesData.b(favoriteGamesData.a().minus(selectedGame))
                            trackFavoriteCount()
                            // Copies the list, puts the returned game at the same index and passes
                            // on a read-only copy, so the list held before is never mutated.
                            pickUpGamesData.a().toMutableList().apply {
                                set(position, game)
                            }.run {
                                pickUpGamesData.b(this.toList())
                            }
                        }, { throwable ->
                            CrashlyticsLogger.logException(throwable)
                        }))
            }
            // Addition mirrors removal, except that the returned game is appended to the favorites
            // and a limit error becomes a message.
            Game.FavoriteStatus.OFF -> {
                disposables.a(gameRepository.addFavoriteGame(userCredential, selectedGame)
                        .a(scheduler)
                        .subscribe({ game ->
                            val position = pickUpGamesData.a().indexOf(selectedGame)
                            if (position == -1) {
                                return@subscribe
                            }
                            // Appends the returned game at the end, so three favorites become
                            // four, kept in insertion order.
                            favoriteGamesData.b(favoriteGamesData.a() + game)
                            trackFavoriteCount()
                            pickUpGamesData.a().toMutableList().apply {
                                set(position, game)
                            }.run {
                                pickUpGamesData.b(this.toList())
                            }
                        }, { throwable ->
                            if (throwable is GameRepository.FavoriteLimitedException) {
                                // Reaching the favorite limit is an expected outcome that is shown
                                // to the user and not logged; any other error is only logged.
                                messageEvent.b(Massage.FAVORITE_IS_MAXED)
                            } else {
                                CrashlyticsLogger.logException(throwable)
                            }
                        }))
            }
            else -> {
            }
        }
    }

    // The events differ by whether a pick-up game has been set yet
    fun trackGameSelected(game: Game) {
        // Each call logs one Google Analytics event and one Firebase event, and the Firebase event
        // carries the game id's value as a string.
        if (preferencesRepository.pickUpGame.id.isEmpty()) {
            GoogleAnalyticsEvents.trackWithoutPickUpGame(tracking.googleAnalytics().tracker())
            FirebaseAnalyticsEvents.logGameSelectedWithoutPickUpGame(tracking.firebase().analytics(), game.id.value.toString())
        } else {
            GoogleAnalyticsEvents.trackWithPickUpGame(tracking.googleAnalytics().tracker())
            FirebaseAnalyticsEvents.logGameSelectedWithPickUpGame(tracking.firebase().analytics(), game.id.value.toString())
        }
    }

    /**
     * Uses the same Google Analytics calls as trackGameSelected; only the Firebase events differ.
     */
    fun trackGameTapped(game: Game) {
        if (preferencesRepository.pickUpGame.id.isEmpty()) {
            GoogleAnalyticsEvents.trackWithoutPickUpGame(tracking.googleAnalytics().tracker())
            FirebaseAnalyticsEvents.logGameTappedWithoutPickUpGame(tracking.firebase().analytics(), game.id.value.toString())
        } else {
            GoogleAnalyticsEvents.trackWithPickUpGame(tracking.googleAnalytics().tracker())
            FirebaseAnalyticsEvents.logGameTappedWithPickUpGame(tracking.firebase().analytics(), game.id.value.toString())
        }
    }

    /**
     * Writes the size of favoriteGamesData.a() as a Firebase user property; it is called only
     * right after favoriteGamesData.b(...) in loadGames and toggleFavorite.
     */
    private fun trackFavoriteCount() =
            FirebaseAnalyticsCounter.setFavoriteGameCount(tracking.firebase().userProperties(), favoriteGamesData.a().size)

    /**
     * Logs a tap on the edit-favorite entry and changes no state.
     */
    fun trackEditFavorite() = FirebaseAnalyticsEvents.logEditFavoriteTapped(tracking.firebase().analytics())

    /**
     * disposables.a() is called before the base class clean-up runs.
     */
    override fun onCleared() {
        disposables.a()
        super.onCleared()
    }

    /**
     * Stateless combiner for Single.zip: t1 comes from fetchFavoriteGames and t2 from fetchGames,
     * matching the order of the zip arguments.
     */
    private object PairCombiner : BiFunction<List<Game>, List<Game>, Pair<List<Game>, List<Game>>> {
        override fun apply(t1: List<Game>, t2: List<Game>) = Pair(t1, t2)
    }
}
