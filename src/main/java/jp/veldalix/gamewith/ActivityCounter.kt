package jp.veldalix.gamewith

import android.app.Activity
import android.app.Application
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Counts the activities of this process that are created and not yet destroyed. The application
 * registers it as its activity lifecycle callbacks.
 */
@Singleton
class ActivityCounter @Inject constructor() : Application.ActivityLifecycleCallbacks {
    private var count = 0

    fun count(): Int = count

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        count++
    }

    override fun onActivityDestroyed(activity: Activity) {
        count--
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
