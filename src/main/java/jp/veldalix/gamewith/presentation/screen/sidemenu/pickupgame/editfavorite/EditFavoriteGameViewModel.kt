/*
 * Holds a screen's list of favorite games and a one-shot message value as LiveData, filled from
 * GameRepository. Deleting and re-adding single games is keyed by the push device id. Every
 * subscription goes into one CompositeDisposable, which onDestroy passes to its a() call, and
 * onCleared routes to the same method. A successful delete remembers the game in selectedGame, so
 * restoreFavoriteGame only acts after such a delete and clears that game once the re-add succeeds.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.editfavorite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.schedulers.d

import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.MutableLiveList
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository

class EditFavoriteGameViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val pushPreferences: PushPreferences,
    private val gameRepository: GameRepository,
    private val scheduler: Scheduler) : ViewModel() {
    /**
     * DELETE_SUCCEED is the only success value; each of the others matches the failure branch of
     * exactly one of load, delete and restore.
     */
    enum class Message { DELETE_SUCCEED, LOAD_FAILED, DELETE_FAILED, RECOVER_FAILED }

    // Last removed game, kept so that the removal can be undone
    private var selectedGame: Game? = null

    private val gamesData = MutableLiveList(emptyList<Game>())
    val games: LiveData<List<Game>> = gamesData
    private val messageEvent = MutableLiveData<Message>()
    val message: LiveData<Message> = messageEvent

    private val disposables = CompositeDisposable()

    fun loadFavoriteGames() {
        val disposable = gameRepository.getFavoriteGames()
                .b(d())
                .a(scheduler)
                .subscribe(Consumer { gamesData.b(it) },
                        Consumer { messageEvent.b(Message.LOAD_FAILED) })
        disposables.a(disposable)
    }

    /**
     * Also reached from onCleared, so the disposables call may run twice for one view model.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = disposables.a()

    override fun onCleared() = onDestroy()

    fun removeFavoriteGame(game: Game) {
        // The push device id stands in as the user credential here and in restoreFavoriteGame.
        val userCredential = pushPreferences.pushDeviceId
        val disposable = gameRepository.deleteFavoriteGame(userCredential, game)
                .a(scheduler)
                .subscribe(Consumer {
                    selectedGame = game
                    // Only the first element equal to game is dropped: [A, B, C] becomes [A, C].
                    gamesData.b(gamesData.value - game)
                    messageEvent.b(Message.DELETE_SUCCEED)
                }, Consumer { messageEvent.b(Message.DELETE_FAILED) })
        disposables.a(disposable)
    }

    fun restoreFavoriteGame() {
        // Does nothing if no delete has succeeded yet or the last deleted game was already
        // restored.
        selectedGame?.let { game ->
            val userCredential = pushPreferences.pushDeviceId
            // The game emitted by the repository is appended at the end rather than at its old
            // position: [A, C] plus B gives [A, C, B].
            val disposable = gameRepository.addFavoriteGame(userCredential, game)
                    .a(scheduler)
                    .subscribe(Consumer { inserted ->
                        gamesData.b(gamesData.value + inserted)
                        // Cleared only on success, so after RECOVER_FAILED the same game can be
                        // restored again.
                        selectedGame = null
                    }, Consumer { messageEvent.b(Message.RECOVER_FAILED) })
            disposables.a(disposable)
        }
    }
}
