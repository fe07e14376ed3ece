package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.content.Context
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.FilterConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ItemType
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: the Monst multi board as its list shows the recruitments and filters them by quest and tag. */
@RunWith(RobolectricTestRunner::class)
class MonstMultiListTest {
    private val context = RuntimeEnvironment.getApplication()

    private val clicks = mutableListOf<String>()
    private val listener = object : MonstMultiListRecyclerAdapter.OnClickListener {
        override fun onMaintenanceRetry() { clicks += "maintenance" }
        override fun onConnectRetry() { clicks += "connect" }
        override fun onQuestClick(item: WantedListEntity) { clicks += item.quest_info.quest_name }
        override fun onArticleClick(url: String) { clicks += url }
    }

    private fun quest(name: String, category: String, vararg tags: String) = WantedListEntity(
        quest_info = QuestInfoEntity(quest_name = name, category = category),
        conditions = ConditionsEntity(tags.toList())
    )

    private val board = MonstMultiListEntity(
        filter_conditions = FilterConditionsEntity(tags = listOf("speed"), quest_categories = listOf("event", "daily")),
        wanted_list = listOf(quest("A", "event", "speed"), quest("B", "daily"), quest("C", "event"))
    )

    @Test
    fun boardShowsEveryQuestBehindOneAdRowAndFiltersByCategoryAndTag() {
        val adapter = MonstMultiListRecyclerAdapter(context, listener)
        adapter.setData(board, TalraZoBannerAdFrameView(context))

        val allQuests = context.getString(R.string.multi_filter_quest_category_all)
        assertEquals(listOf(allQuests, "event", "daily"), adapter.getCategoryOptions())
        assertEquals(3, adapter.getQuestCount())
        assertEquals(4, adapter.itemCount)
        assertEquals(ItemType.AD.value, adapter.getItemViewType(0))
        assertTrue(adapter.containsAd(0, 1))
        assertFalse(adapter.containsAd(1, 3))

        adapter.setFilter("event", "speed")
        // stored only: the list changes when the filters are applied
        assertEquals(3, adapter.getQuestCount())
        adapter.applyFilters()
        assertEquals(1, adapter.getQuestCount())

        // nothing matches: one empty placeholder instead of the ad row
        adapter.setFilter("weekly", adapter.getTagOptions()[0])
        adapter.applyFilters()
        assertEquals(0, adapter.getQuestCount())
        assertEquals(1, adapter.itemCount)
        assertEquals(ItemType.EMPTY.value, adapter.getItemViewType(0))
    }

    @Test
    fun newDataKeepsTheChosenFiltersAndErrorsReplaceTheList() {
        val adapter = MonstMultiListRecyclerAdapter(context, listener)
        adapter.setFilter("daily", context.getString(R.string.multi_filter_tag_all))
        adapter.setData(board, TalraZoBannerAdFrameView(context))
        assertEquals(1, adapter.getQuestCount())

        adapter.showConnectError()
        assertEquals(1, adapter.itemCount)
        assertEquals(ItemType.CONNECT_FAILED.value, adapter.getItemViewType(0))
        adapter.showMaintenance()
        assertEquals(ItemType.SERVER_MAINTENANCE.value, adapter.getItemViewType(0))
    }
}
