/*
 * Checks NotificationsViewModel against a fixed set of preferences. setUp writes an unread state
 * for all three sub-tabs through AppConfig. Each test builds a view model from two reflective
 * fakes and the real EarnPointRepositoryImpl, calls onViewInitialized, then reads the view model's
 * LiveData values and AppConfig back. The page indexes passed to onViewPageSelected are positions
 * in tabs, so 1 is SNS and 2 is ANNOUNCEMENT.
 */
package jp.veldalix.gamewith.presentation.screen.notifications

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.chibatching.kotpref.b_2
import earnpoint.data.EarnPointRepositoryImpl
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.preferences.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications tab, its three sub-tabs and their badges (a badge shows while the value is false). */
@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    /**
     * The view model receives this list through getNotifications, and the categories LiveData must
     * equal it; its order is also the page order.
     */
    private val tabs = listOf(NotificationCategory.WALKTHROUGH_ANNOUNCEMENT, NotificationCategory.SNS, NotificationCategory.ANNOUNCEMENT)

    /**
     * Builds an implementation of interface T that answers every call from the method name alone
     * and ignores the arguments, so a fake can't tell overloads apart.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Any repository method other than the one named throws IllegalStateException carrying that
     * method's name, so an unexpected call fails the test; for example, getCurrentUser called on
     * the notifications fake ends in error("getCurrentUser").
     */
    private fun viewModel(user: User = User.create("42", "key")) = NotificationsViewModel(
        fake<NotificationsRepository> { if (it == "getNotifications") tabs else error(it) },
        EarnPointRepositoryImpl(),
        fake<UserRepository> { if (it == "getCurrentUser") user else error(it) }
    )

    @Before
    fun setUp() {
        // Called with the application before any AppConfig value below is written.
        b_2.a(RuntimeEnvironment.getApplication())
        // All three sub-tabs start with something unread, so every badge value is false until its
        // page is opened.
        AppConfig.SnsNotificationTabBadgeRead.markUnread()
        AppConfig.WalkthroughAnnouncementUnreadCount.setUnreadCount(3)
        AppConfig.AnnouncementNotificationBadge.updateLatest(System.currentTimeMillis())
    }

    @Test
    fun firstTabIsReadAndTheOthersKeepTheirBadgesUntilOpened() {
        val viewModel = viewModel()
        viewModel.onViewInitialized()

        assertEquals(tabs, viewModel.getCategoriesLiveData().value)
        // the walkthrough tab opens first, so its unread count is cleared
        assertTrue(viewModel.getWalkthroughAnnounceBadgeLiveData().value!!)
        assertEquals(0, AppConfig.WalkthroughAnnouncementUnreadCount.getUnreadCount())
        assertFalse(viewModel.getSnsBadgeLiveData().value!!)
        assertFalse(viewModel.getAnnouncementBadgeLiveData().value!!)

        // Index 1 of tabs is SNS; opening it marks the SNS badge read both in the LiveData and in
        // AppConfig.
        viewModel.onViewPageSelected(1)
        assertTrue(viewModel.getSnsBadgeLiveData().value!!)
        assertTrue(AppConfig.SnsNotificationTabBadgeRead.isRead())

        viewModel.onViewPageSelected(2)
        // Index 2 is ANNOUNCEMENT; once it opens, AppConfig reports no unread announcement.
        assertTrue(viewModel.getAnnouncementBadgeLiveData().value!!)
        assertFalse(AppConfig.AnnouncementNotificationBadge.hasUnread())

        // a page number past the tabs changes nothing
        viewModel.onViewPageSelected(7)
        // canEarnPoints is checked here with the real EarnPointRepositoryImpl that viewModel()
        // passes in.
        assertFalse(viewModel.canEarnPoints())
    }

    /** The SNS sub-tab's "no notices" panel covers the page only for a user without an account. */
    @Test
    fun onlyAUserWithoutAnAccountGetsTheEmptyPanel() {
        // isUserVerified is false for a user created with an id and a key, and true for
        // User.getEmpty(), so a true result goes with the panel.
        assertFalse(viewModel().isUserVerified())
        assertTrue(viewModel(User.getEmpty()).isUserVerified())
    }

    @Test
    fun reselectingTheTabAsksTheOpenPageToScrollUp() {
        val viewModel = viewModel()
        viewModel.onViewInitialized()
        viewModel.onViewPageSelected(1)
        viewModel.onPageReselected()
        // Reselecting emits the category at the open page index, here tabs[1], through the
        // select-menu-item event.
        assertEquals(NotificationCategory.SNS, viewModel.getSelectMenuItemEventLiveData().value)
    }
}
