/*
 * Records a picked game as recently viewed and, when a push device token exists, links that game
 * to the device. Each of the two requests sets its own trigger on success or failure, and
 * updateCompleted combines both triggers so the screen can close. Results are observed on the main
 * thread, so trigger values are set there. Subscriptions go into one CompositeDisposable, which is
 * disposed when the view model is cleared.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.combineLatest
import io.reactivex.android.schedulers.AndroidSchedulers

@HiltViewModel
class SelectWalkthroughGameActivityViewModel @Inject constructor(
        private val userRepository: UserRepository,
        private val pushPreferences: PushPreferences,
        private val gameRepository: GameRepository
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val gameSelectedTrigger = SingleEventMediatorLiveData<Unit>()
    private val pushRegisteredTrigger = SingleEventMediatorLiveData<Unit>()
    /**
     * The combining lambda ignores both inputs, so only the fact of an emission matters to the
     * observer.
     */
    val updateCompleted: LiveData<Unit> = MediatorLiveData<Unit>().combineLatest(
            gameSelectedTrigger,
            pushRegisteredTrigger
    ) { _, _ -> }

    private fun onGameSelectedSucceeded() {
        gameSelectedTrigger.value = Unit
    }

    private fun onPushRegistered() {
        pushRegisteredTrigger.value = Unit
        Logger2.verbose("complete register PushNotification setting.")
    }

    fun selectGame(game: Game) {
        gameRepository.updateRecentlyViewedGame(game)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onGameSelectedSucceeded() },
                        {
                            // A failed update still sets the trigger, just as success does, so a
                            // failing request does not hold back the combined completion.
                            gameSelectedTrigger.value = Unit
                            Logger2.logThrowable(it)
                        }
                ).let(compositeDisposable::add)

        val deviceToken = pushPreferences.pushDeviceId

        // With no device token or with the placeholder game there is nothing to link, so no link
        // request is sent, and its trigger fires at once.
        if (deviceToken.isEmpty || game == Game.empty) {
            // The trigger is set synchronously here, so when there is no link to make, only the
            // recently-viewed update is left pending.
            pushRegisteredTrigger.value = Unit
            return
        }

        userRepository.linkGameAccount(deviceToken, game.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPushRegistered()
                        },
                        {
                            // Failure sets the trigger too. Only the log lines differ from
                            // onPushRegistered.
                            pushRegisteredTrigger.value = Unit
                            Logger2.verbose("failure register PushNotification setting.")
                            Logger2.logThrowable(it)
                        }
                ).let(compositeDisposable::add)
    }

    override fun onCleared() {
        // Disposing pending requests keeps their callbacks from firing on a cleared view model.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
