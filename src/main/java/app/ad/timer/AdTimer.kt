package app.ad.timer

import jp.veldalix.gamewith.internal.sdk.ad.Ad
import time.clock.AppClock

abstract class AdTimer(
    val ad: Ad,
    private var carriedMillis: Long
) {
    private var startTime: Long = 0L

    /**
     * True from startTimer until stopTimer.
     */
    val isTimerRunning: Boolean
        get() = startTime != 0L

    protected fun startTimer() {
        startTime = AppClock.currentMillis()
    }

    // Returns the elapsed time plus any carried-over time, then resets both.
    protected fun stopTimer(): Long {
        // A zero start means the timer is not running, so stopping returns 0 and keeps the carried
        // time.
        return if (startTime != 0L) {
            val time = AppClock.currentMillis() - startTime
            startTime = 0L
            // Example: started at 1000, stopped at 4000, carried 500 returns 3500.
            time + carriedMillis
                .also { carriedMillis = 0 }
        } else {
            0L
        }
    }

    companion object
}
