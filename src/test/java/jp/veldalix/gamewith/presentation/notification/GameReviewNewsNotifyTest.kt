/*
 * Opens MainActivity on the profile tab with RxJava's computation scheduler replaced by a
 * TestScheduler. It switches to the walkthrough tab and advances virtual time so the stay timers
 * fire. It then compares the posted notification titles with the newest topic title fetched from
 * the news endpoint. A second stay on the tab must post nothing more.
 */
package jp.veldalix.gamewith.presentation.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Staying on the walkthrough tab, with the daily news notice on at the stand-in, posts the stand-in's newest
 * game-db news as a notification, at most once a day.
 */
@RunWith(RobolectricTestRunner::class)
class GameReviewNewsNotifyTest {
    @After
    fun resetClock() {
        // Removes the TestScheduler handler so later tests get the real computation scheduler
        // again.
        RxJavaPlugins.reset()
        TestEnvironment.closeScreens()
    }

    @Test
    fun stayOnWalkthroughTabPostsTheNewestNewsOnceADay() {
        TestEnvironment.prepare()
        val key = TestEnvironment.signIn()
        val app = RuntimeEnvironment.getApplication()
        val newest = TestEnvironment.stub("/api/v1/app/gamedb/news/latest_topics", key)
            .getJSONObject("result").getJSONArray("topics").getJSONObject(0).getString("title")
        val seconds = TestScheduler() // the stay timers count on it
        // Installed before MainActivity opens so any timer the screen creates uses it;
        // TestScheduler tasks run only when advanceTimeBy moves its clock.
        RxJavaPlugins.setComputationSchedulerHandler { seconds }
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.PROFILE.key)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any))).get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        main.findViewById<View>(R.id.buttomTab_walkThrough).performClick()
        seconds.advanceTimeBy(30, TimeUnit.SECONDS)
        // The notice may be posted from another thread; this allows up to 100 tries 100 ms apart,
        // about 10 seconds.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(listOf(newest), notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() })

        // the day's notice is spent: staying on the tab again posts nothing more
        main.findViewById<View>(R.id.buttomTab_profile).performClick()
        main.findViewById<View>(R.id.buttomTab_walkThrough).performClick()
        seconds.advanceTimeBy(30, TimeUnit.SECONDS)
        // Nothing is expected here, so there is no event to poll for; a fixed one second wait
        // gives any late post time to arrive.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.size)
    }
}
