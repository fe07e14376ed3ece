/*
 * Shows one SnsFeedFragment page per stored game profile, in list order. setGameProfiles swaps the
 * list without notifying the pager, while clear() empties it and notifies. Because getItemPosition
 * always returns POSITION_NONE, any notifyDataSetChanged call rebuilds every page. getFragment
 * fetches the page at a position.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.presentation.screen.sns.feed.SnsFeedFragment

class SnsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var gameProfiles: ArrayList<GameProfileEntity> = arrayListOf()

    /**
     * Positions outside 0 until count give null; otherwise instantiateItem returns the fragment
     * the pager already holds for that position or builds one through getItem.
     */
    fun getFragment(container: ViewPager, position: Int): Fragment? {
        if (position < 0 || position >= count) {
            return null
        }
        val item = instantiateItem(container, position)
        return item as? Fragment
    }

    fun clear() {
        gameProfiles.clear()
        notifyDataSetChanged()
    }

    /**
     * Stores the passed list itself, not a copy, and does not notify the pager, so callers must
     * call notifyDataSetChanged afterwards for pages to change.
     */
    fun setGameProfiles(gameProfiles: ArrayList<GameProfileEntity>) {
        this.gameProfiles = gameProfiles
    }

    override fun getCount(): Int = gameProfiles.size

    override fun getItem(position: Int): Fragment {
        val gameProfile = gameProfiles[position]
        return SnsFeedFragment.newInstance(gameProfile)
    }

    // Every page is recreated when the data set changes
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }
}
