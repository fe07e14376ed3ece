/*
 * Gathers the user-property reporter, screen tracking and event tracker behind one injectable
 * interface. The event tracker is reached through the event() method.
 */
package jp.veldalix.gamewith.internal.tracking

import javax.inject.Inject
import app.analytics2.UserPropertyReporter

interface Tracking {
    val firebaseAnalytics: UserPropertyReporter
    val screenTracking: ScreenTracking
    fun event(): EventTracker

    class TrackingImpl @Inject constructor(
        override val firebaseAnalytics: UserPropertyReporter,
        override val screenTracking: ScreenTracking,
        private val eventTracking: EventTracker
    ) : Tracking {
        /**
         * Returns the same injected EventTracker on every call and never builds a new one.
         */
        override fun event(): EventTracker = eventTracking
    }
}
