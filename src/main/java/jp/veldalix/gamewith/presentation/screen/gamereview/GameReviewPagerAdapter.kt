/*
 * Feeds a ViewPager2 one web page fragment per GameReview, created on demand from the review at
 * that position and given only its type. The page count is the size of the list passed in, which
 * is kept as the same reference rather than copied.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageFragment2

class GameReviewPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    gameReviewList: List<GameReview>
) : FragmentStateAdapter(fm, lifecycle) {
    private val gameReviews = gameReviewList
    override fun getItemCount() = gameReviews.size
    override fun createFragment(position: Int): Fragment = jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageFragment2.newInstance(
        pageType = gameReviews[position].type
    )
}
