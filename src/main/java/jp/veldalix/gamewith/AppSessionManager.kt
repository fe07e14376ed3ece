package jp.veldalix.gamewith

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Watches the process lifecycle and tells when a session starts: on the first foreground of the
 * process, and on a return to the foreground after more than [SESSION_TIMEOUT_MILLIS] in the
 * background. Other returns continue the running session.
 */
@Singleton
class AppSessionManager @Inject constructor() : DefaultLifecycleObserver {

    enum class Session {
        Started, Continued;

        fun isSessionStarted(): Boolean = this == Started
    }

    private val session = BehaviorSubject.create<Session>()
    private var backgroundSince: Long? = null
    private var started = false

    /**
     * The latest state is replayed to a new observer.
     */
    fun observeSession(): Observable<Session> = session

    override fun onStart(owner: LifecycleOwner) {
        val now = System.currentTimeMillis()
        val since = backgroundSince
        if (!started || (since != null && now - since > SESSION_TIMEOUT_MILLIS)) {
            started = true
            session.onNext(Session.Started)
        } else {
            session.onNext(Session.Continued)
        }
        backgroundSince = null
    }

    override fun onStop(owner: LifecycleOwner) {
        backgroundSince = System.currentTimeMillis()
    }

    companion object {
        val SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30)
    }
}
