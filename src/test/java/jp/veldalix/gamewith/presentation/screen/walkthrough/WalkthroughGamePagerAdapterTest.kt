package jp.veldalix.gamewith.presentation.screen.walkthrough

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameWebViewEntity
import jp.veldalix.gamewith.presentation.screen.walkthrough.community.WalkthroughGameCommunityFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.summary.WalkthroughSummaryFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.webview.WalkthroughGameWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The walkthrough tab's pager picks one screen per page of the game. */
@RunWith(RobolectricTestRunner::class)
class WalkthroughGamePagerAdapterTest {

    /**
     * The target page travels as an encoded "url" query parameter, so its ':' and '/' stay inside
     * a single value.
     */
    private val topUrl = "gamewith://walkthrough_top?url=" + Uri.encode("https://guide.example/game/9")
    /**
     * One page of each kind; the index of each page is the position createFragment is asked for
     * below.
     */
    private val pages = arrayListOf(
        PickUpGameWebViewEntity("攻略", topUrl),
        PickUpGameWebViewEntity("まとめ", "gamewith://walkthrough_summary"),
        PickUpGameWebViewEntity("掲示板", "gamewith://walkthrough_community"),
        PickUpGameWebViewEntity("ニュース", "https://guide.example/game/9/news")
    )

    /**
     * A fresh activity per call, so no two adapters share a fragment manager.
     */
    private fun newAdapter(): WalkthroughGamePagerAdapter {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return WalkthroughGamePagerAdapter(activity.supportFragmentManager, activity.lifecycle)
    }

    @Test
    fun eachPageUrlOpensItsScreen() {
        val adapter = newAdapter()
        adapter.setGameAndPages(Game.sample, pages)

        assertEquals(4, adapter.itemCount)
        assertTrue(adapter.createFragment(0) is WalkthroughTopFragment)
        assertTrue(adapter.createFragment(1) is WalkthroughSummaryFragment)
        assertTrue(adapter.createFragment(2) is WalkthroughGameCommunityFragment)
        assertTrue(adapter.createFragment(3) is WalkthroughGameWebViewFragment)
        // a top link to a host that is not official is an ordinary web page
        adapter.setGameAndPages(Game.sample, arrayListOf(PickUpGameWebViewEntity("x", "gamewith://walkthrough_top?url=" + Uri.encode("https://other.example/"))))
        assertTrue(adapter.createFragment(0) is WalkthroughGameWebViewFragment)
    }

    @Test
    fun pagesAreKeptByIdAndClearedWithTheGame() {
        val adapter = newAdapter()
        adapter.setGameAndPages(Game.sample, pages)
        // An item id is the page entity's hashCode widened to Long, so equal entities map to the
        // same id.
        assertTrue(adapter.containsItem(pages[1].hashCode().toLong()))
        assertEquals("まとめ", adapter.getPage(1)?.title)

        adapter.clearPages()
        assertEquals(0, adapter.itemCount)
        // An index that is out of range after clearing gives null rather than an exception.
        assertNull(adapter.getPage(1))
    }
}
