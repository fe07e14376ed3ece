/*
 * Tests the view models of the three notification sub-tabs against one NotificationsRepository
 * built as a dynamic proxy. The proxy answers by method name: fetchHistory gives the count held in
 * unread, fetchSettings the one announcement, fetchBadges the one walkthrough notice with a false
 * flag, and markAsRead completes. Any other method fails with its name. Each test calls a view
 * model, idles the main looper so the Rx results are delivered, and reads its LiveData. The SNS
 * page reloads for 2 unread but not for 0, announcements are listed and open as official URLs, and
 * a walkthrough notice is listed and then marked read in place.
 */
package jp.veldalix.gamewith.presentation.screen.notifications

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.chibatching.kotpref.b_2
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NewUnreadCountEntity
import jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsViewModel
import jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsViewModel
import jp.veldalix.gamewith.presentation.screen.notifications.walkthrough.WalkthroughAnnouncementViewModel
import notification.Notification
import notification.NotificationValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result
import walkthrough.WalkthroughAnnouncement

/** The three sub-tabs of the notifications tab: SNS, announcements and walkthrough notices. */
@RunWith(RobolectricTestRunner::class)
class NotificationPagesTest {
    /**
     * Read by the proxy on every fetchHistory call, so raising it between calls changes the next
     * answer.
     */
    private var unread = 0
    /**
     * fetchBadges returns this same instance and markAsRead receives it later, so its read flag
     * can be checked on it directly.
     */
    private val notice = WalkthroughAnnouncement(WalkthroughAnnouncement.Id(1), WalkthroughAnnouncement.Title("イベント開始"),
        WalkthroughAnnouncement.Url("https://portal.example/article/1"), WalkthroughAnnouncement.Url(""), Timestamp.now(), true)
    private val announcement = Notification(NotificationValue.NotificationId(1), NotificationValue.NotificationTitle("メンテナンスのお知らせ"),
        Timestamp.now(), Notification.NotificationUrl("https://portal.example/news/maintenance"))

    /**
     * The proxy implements every interface method, so only the ones the view models call need
     * answers; error throws an IllegalStateException naming any unexpected method.
     */
    private val repository = Proxy.newProxyInstance(NotificationsRepository::class.java.classLoader, arrayOf(NotificationsRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "fetchHistory" -> Single.just(NewUnreadCountEntity(unread))
            "fetchSettings" -> Single.just(listOf(announcement))
            "fetchBadges" -> Single.just(Pair(listOf(notice), false))
            "markAsRead" -> Completable.complete()
            else -> error(method.name)
        }
    } as NotificationsRepository

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() = b_2.a(RuntimeEnvironment.getApplication())

    @Test
    fun snsPageReloadsOnlyWhenThereIsNewActivity() {
        val viewModel = SnsNotificationsViewModel(repository)
        viewModel.onViewVisible()
        idle()
        // With an unread count of 0, the first visible call sets no URL to load.
        assertNull(viewModel.getLoadUrl.value)

        unread = 2
        viewModel.onViewVisible()
        idle()
        // Raising unread to 2 makes the next visible call post a URL.
        assertTrue(viewModel.getLoadUrl.value != null)

        // official pages open in the app; other links stay in the web view
        assertTrue(viewModel.shouldOverrideUrl("https://portal.example/article/1"))
        // A true return means the view model takes the link itself and posts it as an
        // OfficialWebPageUrl.
        assertTrue(viewModel.getOpenedUrl.value is OfficialWebPageUrl)
        assertFalse(viewModel.shouldOverrideUrl("https://elsewhere.example/"))
    }

    @Test
    fun announcementsAreListedAndOpenOfficialPages() {
        val viewModel = AnnouncementNotificationsViewModel(repository)
        viewModel.reload()
        idle()
        // Success carries exactly the list that fetchSettings returned.
        assertEquals(listOf(announcement), (viewModel.getNotifications.value as Result.Success).data)

        viewModel.onNotificationClick(announcement)
        assertEquals("https://portal.example/news/maintenance", (viewModel.getOpenedUrl.value as OfficialWebPageUrl).value)
    }

    @Test
    fun walkthroughNoticesAreListedAndMarkedRead() {
        val viewModel = WalkthroughAnnouncementViewModel(repository)
        viewModel.fetchWalkthroughAnnouncement()
        // Loading is already set before the looper idles; the repository's answer only arrives
        // after the idle.
        assertTrue(viewModel.announcementState.value!!.isLoading)
        idle()
        assertEquals(listOf(notice), (viewModel.announcementState.value as Result.Success).data)
        // no new notices came in, so the tab is asked to refresh its badge
        assertEquals(Unit, viewModel.refreshEvent.value)

        assertFalse(notice.isRead)
        viewModel.updateWalkthroughAnnouncementRead(notice)
        idle()
        // isRead turns true on the very object the list holds, so the update is made in place and
        // not on a copy.
        assertTrue(notice.isRead)
        assertEquals(notice, viewModel.updatedAnnouncement.value)
    }
}
