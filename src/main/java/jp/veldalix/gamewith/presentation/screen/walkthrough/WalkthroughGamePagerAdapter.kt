/*
 * Holds the pick-up pages of one selected game and turns each page into the fragment a ViewPager2
 * shows. Each page's URL picks the fragment: fixed in-app URLs map to native screens, URLs that
 * WalkthroughTopUrl can parse map to the walkthrough top, and anything else opens a web view. The
 * pages, itemIds and selectedGame fields are replaced or cleared together, so that page positions
 * and item ids stay in step. The summary, community and top screens need a selected game, so
 * setGameAndPages must run before those pages are created.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.scheme.WalkthroughTopUrl
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameWebViewEntity
import jp.veldalix.gamewith.presentation.screen.walkthrough.community.WalkthroughGameCommunityFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiListFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.summary.WalkthroughSummaryFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.webview.WalkthroughGameWebViewFragment

class WalkthroughGamePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    companion object;

    private var selectedGame: Game? = null
    private var pages = arrayListOf<PickUpGameWebViewEntity>()
    /**
     * Runs in parallel to pages: the entry at each index is the hash code of the page at that
     * index. This lets a page that compares equal keep the same id after the list is replaced.
     */
    private var itemIds = mutableListOf<Long>()

    fun getPage(position: Int): PickUpGameWebViewEntity? {
        return pages.getOrNull(position)
    }

    /**
     * Resets the game and both lists together, then notifies, so the pager drops every page at
     * once.
     */
    fun clearPages() {
        selectedGame = null
        pages.clear()
        itemIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Keeps the caller's list itself rather than a copy, and rebuilds the ids from it, so both
     * lists always have the same size.
     */
    fun setGameAndPages(selectedGame: Game, pages: ArrayList<PickUpGameWebViewEntity>) {
        this.selectedGame = selectedGame
        this.pages = pages
        this.itemIds = pages.map { it.hashCode().toLong() }.toMutableList()
    }

    /**
     * FragmentStateAdapter calls this to decide whether a saved fragment still belongs to a
     * current page. A page whose hash code is gone loses its saved state.
     */
    override fun containsItem(itemId: Long): Boolean {
        return this.itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val url = this.pages[position].url
        // Native screens without game data are created directly. Summary and community throw
        // IllegalArgumentException when selectedGame is null.
        return when (url) {
            "gamewith://monst_multi" ->
                return MonstMultiListFragment()
            "gamewith://monst_schedule" ->
                return MonstScheduleFragment()
            "gamewith://walkthrough_summary" ->
                return this.selectedGame?.let { WalkthroughSummaryFragment.newInstance(game = it) }
                    ?: throw IllegalArgumentException("WalkthroughGamePagerAdapter don't select any game.")
            "gamewith://walkthrough_community" ->
                return this.selectedGame?.let { WalkthroughGameCommunityFragment.newInstance(game = it) }
                    ?: throw IllegalArgumentException("WalkthroughGamePagerAdapter don't select any game.")
            "gamewith://monst_database" ->
                return PrinoVelFragment()
            else -> {
                // A URL that none of the fixed cases match may still be a walkthrough top URL.
                // parseString returns null for anything else.
                val topUrl = WalkthroughTopUrl.parseString(url)
                if (topUrl != null) {
                    return this.selectedGame?.let {
                        WalkthroughTopFragment.newInstance(game = it, walkthroughTopUrl = topUrl)
                    } ?: throw IllegalArgumentException("WalkthroughGamePagerAdapter don't select any game.")
                }
                // The fallback for every remaining URL. Unlike the native screens it does not need
                // a game: a missing game just gives an empty game name.
                return WalkthroughGameWebViewFragment.newInstance(
                    pageIndex = position,
                    gameName = this.selectedGame?.shortName?.value ?: "",
                    pageInfo = this.pages[position]
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return this.pages.size
    }

    /**
     * Returns the hash-based id stored at the same index as the page, which keeps it consistent
     * with containsItem.
     */
    override fun getItemId(position: Int): Long {
        return this.itemIds[position]
    }
}
