/*
 * Supplies ViewPager2 with one fragment page per notification category, in the order of the given
 * list. createFragment maps a position's category to a new fragment, and positionFromCategory does
 * the reverse lookup for callers that know a category and need its page.
 */
package jp.veldalix.gamewith.presentation.screen.notifications

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsFragment
import jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsFragment
import jp.veldalix.gamewith.presentation.screen.notifications.walkthrough.WalkthroughAnnouncementFragment

class NotificationsPagerAdapter(
    private val categories: List<NotificationCategory>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    fun positionFromCategory(category: NotificationCategory): Int {
        // Returns -1 if the category is not in the list, as List.indexOf does.
        return categories.indexOf(category)
    }

    override fun createFragment(position: Int): Fragment {
        // The when has no else branch, so a new category needs a branch here before this compiles.
        return when (categories[position]) {
            NotificationCategory.SNS -> SnsNotificationsFragment.createInstance()
            NotificationCategory.ANNOUNCEMENT -> AnnouncementNotificationsFragment.newInstance()
            NotificationCategory.WALKTHROUGH_ANNOUNCEMENT -> WalkthroughAnnouncementFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
