/*
 * Holds the state of the tabbed notifications screen: the loaded category list, the selected tab,
 * tab-selection events for the view, one badge flag per tab, and whether points can be earned. A
 * badge flag is true when its tab has nothing unread. The flags are refreshed from AppConfig by
 * updateBadges, and markAsRead clears a category's stored unread state. The view must call
 * onViewInitialized first, because position-based calls resolve no category and do nothing until
 * the category list is set. The earn-point subscription starts in init and is disposed in
 * onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.preferences.AppConfig

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val notificationsRepository: NotificationsRepository,
    private val earnPointRepository: EarnPointRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    companion object {
        private val INITIAL_CATEGORY = NotificationCategory.WALKTHROUGH_ANNOUNCEMENT
    }

    private val disposables = CompositeDisposable()
    /**
     * Receives values from the earn-point stream in init; canEarnPoints reads the repository flag
     * directly instead.
     */
    private val earnPointEnableLiveData = SingleEventMediatorLiveData<Boolean>()

    private val categoriesLiveData = MutableLiveData<List<NotificationCategory>>()
    private val selectMenuCategoryLiveData = MutableLiveData<NotificationCategory>()
    private val selectMenuEventLiveData = MutableLiveData<NotificationCategory>()

    /**
     * These start as true, meaning no badge, until updateBadges or markAsRead writes real values.
     */
    private val snsBadgeLiveData = NonNullLiveData(true)
    private val walkthroughAnnounceBadgeLiveData = NonNullLiveData(true)
    private val announcementBadgeLiveData = NonNullLiveData(true)

    init {
        // Values are moved to the main thread because setValue must run there.
        earnPointRepository.observeEarnPoints()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    earnPointEnableLiveData.setValue(it)
                },
                Logger2::logThrowable
            )
            .also { disposables.add(it) }
    }

    fun canEarnPoints(): Boolean {
        return earnPointRepository.isEnabled
    }

    fun getEarnPointEnableLiveData(): LiveData<Boolean> {
        return earnPointEnableLiveData
    }

    fun getCategoriesLiveData(): LiveData<List<NotificationCategory>> {
        return categoriesLiveData
    }

    fun getAnnouncementBadgeLiveData(): LiveData<Boolean> {
        return announcementBadgeLiveData
    }

    fun isUserVerified(): Boolean {
        return userRepository.currentUser.isVerified()
    }

    fun getSnsBadgeLiveData(): LiveData<Boolean> {
        return snsBadgeLiveData
    }

    fun getWalkthroughAnnounceBadgeLiveData(): LiveData<Boolean> {
        return walkthroughAnnounceBadgeLiveData
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
        Bus.unregister(this)
    }

    fun onViewPageSelected(index: Int) {
        val category = categoryFromPosition(index) ?: return
        markAsRead(category)
    }

    fun onViewResume() {
        updateBadges()
    }

    fun onViewInitialized() {
        // Categories are set before updateBadges and markAsRead so that position lookups work from
        // here on. On a first call no tab is selected yet, so updateBadges marks nothing itself.
        categoriesLiveData.value = notificationsRepository.getNotifications()
        updateBadges()

        // This also makes the walkthrough tab the selected category.
        markAsRead(INITIAL_CATEGORY)
    }

    fun onPageReselected() {
        // Re-emits the current tab as a selection event, so observers hear a reselect even though
        // the category did not change.
        selectMenuCategoryLiveData.getValue()?.run {
            selectMenuItemWithEvent(this)
        }
        updateBadges()
    }

    private fun markAsRead(category: NotificationCategory) {
        // The selection is read before clearing, so the comparison below sees the previous tab.
        val selected = selectMenuCategoryLiveData.value
        when (category) {
            NotificationCategory.SNS -> {
                AppConfig.SnsNotificationTabBadgeRead.markRead()
                snsBadgeLiveData.value = true
            }
            NotificationCategory.WALKTHROUGH_ANNOUNCEMENT -> {
                AppConfig.WalkthroughAnnouncementUnreadCount.resetUnread()
                walkthroughAnnounceBadgeLiveData.value = true
            }
            NotificationCategory.ANNOUNCEMENT -> {
                AppConfig.AnnouncementNotificationBadge.markAllViewed()
                announcementBadgeLiveData.value = true
            }
        }

        // MutableLiveData notifies observers on every set, even with an equal value, so unchanged
        // selections are skipped.
        if (selected != category) {
            selectMenuCategoryLiveData.value = category
        }
    }

    /**
     * The argument is a page position; out-of-range positions, or a call made before categories
     * load, are ignored.
     */
    fun selectMenuItemWithEvent(type: Int) {
        val category = categoryFromPosition(type) ?: return
        selectMenuItemWithEvent(category)
    }

    private fun selectMenuItemWithEvent(item: NotificationCategory) {
        selectMenuEventLiveData.value = item
    }

    fun getSelectMenuItemEventLiveData(): LiveData<NotificationCategory> {
        return selectMenuEventLiveData
    }

    private fun categoryFromPosition(position: Int): NotificationCategory? {
        // getOrNull returns null instead of throwing. For example, position 5 with three
        // categories gives null.
        return categoriesLiveData.value?.getOrNull(position)
    }

    private fun updateBadges() {
        // The open tab is marked read first so it never shows its own badge. ANNOUNCEMENT and no
        // selection fall to else, so the announcement flag follows the stored unread state.
        when (selectMenuCategoryLiveData.value) {
            NotificationCategory.SNS -> {
                AppConfig.SnsNotificationTabBadgeRead.markRead()
            }
            NotificationCategory.WALKTHROUGH_ANNOUNCEMENT -> {
                AppConfig.WalkthroughAnnouncementUnreadCount.resetUnread()
            }
            else -> {
            }
        }
        snsBadgeLiveData.value = AppConfig.SnsNotificationTabBadgeRead.isRead()
        walkthroughAnnounceBadgeLiveData.value =
            AppConfig.WalkthroughAnnouncementUnreadCount.getUnreadCount() <= 0
        announcementBadgeLiveData.value = !AppConfig.AnnouncementNotificationBadge.hasUnread()
    }
}
