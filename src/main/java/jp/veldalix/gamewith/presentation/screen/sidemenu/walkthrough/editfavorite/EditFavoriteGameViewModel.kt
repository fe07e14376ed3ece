/*
 * Holds the user's favorite games for the edit screen and sends one-off result messages to it.
 * onCreate loads the list on the io scheduler and delivers it on the main thread. Toggling a
 * game's announcement status, deleting a game and undoing a delete each call the repository and
 * then replace gamesState with a new list. A successful delete stores the removed game so
 * onItemRedoClicked can add it back. Every subscription goes into one CompositeDisposable, which
 * is cleared in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import app.scheduling.Schedulers

@HiltViewModel
class EditFavoriteGameViewModel @Inject constructor(
    private val pushPreferences: PushPreferences,
    private val repository: GameRepository
) : ViewModel() {
    enum class Message {
        DELETE_SUCCEED,
        LOAD_FAILED,
        DELETE_FAILED,
        RECOVER_FAILED
    }

    private val gamesState = NonNullLiveData(listOf<Game>())
    val games: LiveData<List<Game>> = gamesState

    /**
     * MutableLiveData keeps its last value, so an observer that attaches later receives the most
     * recent message again.
     */
    private val message: MutableLiveData<Message> = MutableLiveData()
    val messages: LiveData<Message> = message

    private val disposables = CompositeDisposable()

    // Last deleted game, kept so the deletion can be undone.
    private var selectedGame: Game? = null

    fun onCreate() {
        repository.fetchFavoriteGameList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ games ->
                gamesState.value = games
            }, { throwable ->
                message.value = Message.LOAD_FAILED
                Logger2.logThrowable(throwable)
            }).apply { disposables.add(this) }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending requests stops their callbacks from writing to LiveData after the
        // ViewModel is gone.
        disposables.clear()
    }

    fun onItemAnnouncementStatusChange(game: Game) {
        val currentStatus = game.announcementStatus
        // Any status other than ON, including OFF, becomes ON.
        val changedStatus = when (currentStatus) {
            Game.AnnouncementStatus.ON -> Game.AnnouncementStatus.OFF
            else -> Game.AnnouncementStatus.ON
        }
        repository.updateAnnouncementStatus(game, changedStatus)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updatedGame ->
                val games = gamesState.value!!.toMutableList()
                // indexOf matches by equals on the original game. If that game has been removed in
                // the meantime, the index is -1 and the update is dropped.
                val index = games.indexOf(game)
                if (index >= 0) {
                    games[index] = updatedGame
                    // Publishes a read-only copy instead of the mutable working list.
                    gamesState.value = games.toList()
                }
            }, { t -> Logger2.logThrowable(t) })
            .apply { disposables.add(this) }
    }

    fun onItemDeleteClicked(game: Game) {
        val pushDeviceId = pushPreferences.pushDeviceId
        repository.removeFavoriteGame(pushDeviceId, game)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Set only after the server confirms the delete. A later delete overwrites it, so
                // only the most recent deletion can be undone.
                this.selectedGame = game
                // Minus removes the first element equal to game and builds a new list.
                gamesState.value = gamesState.value!! - game
                message.value = Message.DELETE_SUCCEED
            }, { t ->
                message.value = Message.DELETE_FAILED
                Logger2.logThrowable(t)
            })
            .apply { disposables.add(this) }
    }

    fun onItemRedoClicked() {
        // Does nothing if no delete has succeeded since the last successful undo.
        val targetGame = selectedGame ?: return
        repository.addFavoriteGame(pushPreferences.pushDeviceId, targetGame)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ game ->
                gamesState.value = gamesState.value!! + game
                // Cleared only on success, so a failed undo can be tried again.
                this.selectedGame = null
            }, {t ->
                this.message.value = Message.RECOVER_FAILED
                Logger2.logThrowable(t)
            }).apply { disposables.add(this) }
    }
}
