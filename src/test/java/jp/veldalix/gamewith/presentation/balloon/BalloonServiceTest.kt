/*
 * Creates BalloonService directly and opens an article URL as a balloon, then checks through the
 * shadow WindowManager that a window view was added. It then fires the foreground notification's
 * tap intent and checks that the service stopped itself.
 */
package jp.veldalix.gamewith.presentation.balloon

import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

/** An article opens as an overlay window; tapping the foreground notification stops the service. */
@RunWith(RobolectricTestRunner::class)
class BalloonServiceTest {
    @Test
    fun articleOverlayAndFinishAction() {
        val service = Robolectric.buildService(BalloonService::class.java).create().get()
        // The shadow records views added through the service's WindowManager, which is how the
        // overlay becomes visible to the test.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        service.addBalloon(Uri.parse("https://portal.example/article/show/1"), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(windows.views.isNotEmpty())

        shadowOf(service).lastForegroundNotification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
