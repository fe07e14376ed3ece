/*
 * Tests how the Monst schedule adapter lays out its rows. A fixed schedule, with one section of
 * two events and one of twelve quests, is bound, and the resulting view types are read back in
 * order. Each adapter gets one ad item per slot, all built with the same inflater, and a click
 * listener that ignores taps. Separate tests bind one ad item twice to the same holder, and switch
 * the list to its empty state.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemType
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.SectionsEntity
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Monst event schedule as rows of sections, events, quests and the seven ad slots. */
@RunWith(RobolectricTestRunner::class)
class MonstScheduleTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The seven slots the adapter receives ad items for.
     */
    private val slots = listOf(
        TalraZoSlot.AdUnit68612, TalraZoSlot.AdUnit68613, TalraZoSlot.AdUnit68614, TalraZoSlot.AdUnit68615,
        TalraZoSlot.AdUnit68616, TalraZoSlot.AdUnit68618, TalraZoSlot.AdUnit140575
    )

    private fun adapter(): MonstScheduleRecyclerAdapter {
        val inflater = LayoutInflater.from(context)
        // Maps each slot to its own ad item.
        val ads = slots.associateWith { MonstScheduleAdItem(inflater, it) }
        return MonstScheduleRecyclerAdapter(context, ads, object : MonstScheduleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(url: String) {}
        })
    }

    /**
     * Maps each position's int view type back to its ItemType; first throws if a value matches no
     * type.
     */
    private fun types(adapter: MonstScheduleRecyclerAdapter) =
        (0 until adapter.itemCount).map { ItemType.values().first { type -> type.value == adapter.getItemViewType(it) } }

    @Test
    fun scheduleRowsPlaceTheAdsAfterTheFirstEventsAndBetweenQuests() {
        val adapter = adapter()
        val events = SectionsEntity(title = "Today", items = listOf(ItemsEntity(title = "Event A"), ItemsEntity(title = "Event B")))
        // is_quest marks the section whose items get an ad placed among them.
        val quests = SectionsEntity(title = "Quests", is_quest = true, items = (1..12).map { ItemsEntity(title = "Quest $it") })
        adapter.bindSchedule(MonstScheduleEntity(sections = listOf(events, quests)))

        val rows = types(adapter)
        // trailing ad first, the events section with its header ad, then quests with an ad after the tenth
        assertEquals(ItemType.ADS, rows[0])
        assertEquals(listOf(ItemType.SECTION, ItemType.CONTENT, ItemType.CONTENT, ItemType.ADS, ItemType.SECTION), rows.subList(1, 6))
        // Quests start at row 6, so the tenth quest is at 15 and the ad at 16; the last two quests
        // follow at 17 and 18.
        assertEquals(ItemType.ADS, rows[6 + 10])
        // 19 rows: the leading ad, the five rows from the events header through the quest header,
        // twelve quests, and the one ad among them.
        assertEquals(1 + 5 + 12 + 1, rows.size)
    }

    /** An ad bound again to the row that already holds its banner keeps that one banner there. */
    @Test
    fun adBoundAgainToItsRowKeepsItsBanner() {
        val item = MonstScheduleAdItem(LayoutInflater.from(context), TalraZoSlot.AdUnit68612)
        // Creates a holder for the ADS view type; the FrameLayout serves only as the parent for
        // inflation.
        val holder = adapter().onCreateViewHolder(FrameLayout(context), ItemType.ADS.value) as AdViewHolder
        item.bind(holder)
        item.bind(holder)
        // The second bind does not add a second banner.
        assertEquals(1, holder.binding.adContainer.childCount)
    }

    @Test
    fun emptyStateReplacesTheRows() {
        val adapter = adapter()
        // Replaces all rows with a single EMPTY row.
        adapter.showEmptyState()
        assertEquals(listOf(ItemType.EMPTY), types(adapter))
    }
}
