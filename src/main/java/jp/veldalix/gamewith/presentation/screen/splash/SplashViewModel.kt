/*
 * Decides where the splash goes once the intent's FCM payload arrives. onPayloadReceived sets
 * startupRoute and calls routeStartup. routeStartup posts an onboarding event unless the
 * notification's message id matches the one last saved in PushPreferences. A finish event is then
 * always posted, so the activity launches onboarding before it closes.
 */
package jp.veldalix.gamewith.presentation.screen.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.preferences.StringPreference
import jp.veldalix.gamewith.presentation.notification.FCMPayload
import jp.veldalix.gamewith.presentation.screen.splash.SplashTransition.From
import jp.veldalix.gamewith.presentation.screen.splash.SplashTransition.To

@HiltViewModel
class SplashViewModel @Inject constructor(private val pushPreferences: PushPreferences) :
    ViewModel() {

    /**
     * This is lateinit, so routeStartup must only run after onPayloadReceived assigns it;
     * otherwise it throws UninitializedPropertyAccessException.
     */
    private lateinit var startupRoute: From
    private var payload: FCMPayload? = null
    private val disposables = CompositeDisposable()

    private val onboardingEvent = SingleEventMediatorLiveData<To>()
    val onboardingLiveData: LiveData<To> = onboardingEvent
    private val finishEvent = SingleEventMediatorLiveData<Unit>()
    val finishLiveData: LiveData<Unit> = finishEvent

    private fun emitFinish() {
        finishEvent.setValue(Unit)
    }

    private fun routeStartup() {
        when (val route = startupRoute) {
            is From.FcmNotification -> {
                route.payload.also { payload ->
                    StringPreference.INSTANCE.setValue(payload.messageId)
                    // 同じIDの場合は遷移しない
                    val payloadMessageId = pushPreferences.latestFcmPayloadMessageId
                    // For example, a first notification with id A is stored and routed. Reopening
                    // with the same A posts nothing, while a later id B replaces A and is routed.
                    if (payload.messageId != payloadMessageId) {
                        pushPreferences.latestFcmPayloadMessageId = payload.messageId
                        onboardingEvent.setValue(To.Onboarding(from = route))
                    }
                }
            }
            else -> {
                onboardingEvent.setValue(To.Onboarding(from = route))
            }
        }
    }

    fun onPayloadReceived(payload: FCMPayload?) {
        this.payload = payload
        startupRoute = when {
            // Both null and the EMPTY constant mean an ordinary launcher start.
            payload == null || payload == FCMPayload.EMPTY -> From.Launcher
            else -> From.FcmNotification(payload = payload)
        }
        // Finish is posted even when a repeated message id skipped onboarding, so in that case the
        // splash simply closes.
        routeStartup()
        // Finishしたい。
        emitFinish()
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
