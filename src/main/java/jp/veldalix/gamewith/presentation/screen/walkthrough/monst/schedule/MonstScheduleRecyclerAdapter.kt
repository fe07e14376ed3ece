/*
 * Flattens a schedule into one list of section headers, content rows, quest rows, ad rows or a
 * single empty-state row, and picks each row's layout from its itemType value. bindSchedule clears
 * the list, rebuilds the ad groups from the injected map, puts one ad at the top, and then walks
 * the sections. Each quest section takes the next ad group, and only the first non-quest section
 * is followed by the header-slot ad. Every ad placed in the list is also recorded in
 * adItemsByType, which bindAdItem reads. The host reports visible positions through
 * setAdsVisibleInRange, or calls hideAllAds, to switch every ad in the map on or off.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressRelativeBinding
import app.image.setTextColorResource
import com.bumptech.glide.Glide
import ui.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemType
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.SectionsEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot

/**
 * adItemMap is the only source of ads. Every slot fetched through findAdItem must be present in
 * it, or bindSchedule throws.
 */
class MonstScheduleRecyclerAdapter(
    context: Context,
    adItemMap: Map<TalraZoSlot, MonstScheduleAdItem>,
    onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val adItems = adItemMap
    private val itemClickListener = onItemClickListener

    private val layoutInflater = LayoutInflater.from(context)
    private val context: Context = context

    /**
     * A quest list of 10 or more items gets an ad after every 10th item. A shorter list gets one
     * after its last item.
     */
    private val adInterval = 10

    /**
     * Holds sections, items and ads in display order, so an index here is an adapter position.
     */
    private val displayedItems = ArrayList<MonstScheduleListItem>()
    /**
     * A queue of ad groups. Each quest section removes the head group, so the first quest section
     * gets firstAdGroup, the second gets secondAdGroup, and any later ones get no ads.
     */
    private val adItemsList = ArrayList<ArrayList<MonstScheduleAdItem>>()

    /**
     * Records which ads have been inserted, keyed by slot. bindAdItem binds nothing for a slot
     * missing here. Nothing in this class clears it, so entries from earlier bindSchedule calls
     * remain.
     */
    private val adItemsByType = HashMap<TalraZoSlot, MonstScheduleAdItem>()
    private val firstAdGroup = ArrayList<MonstScheduleAdItem>()
    private val secondAdGroup = ArrayList<MonstScheduleAdItem>()
    private var headerAd: MonstScheduleAdItem? = null

    override fun getItemCount() = displayedItems.size

    /**
     * onCreateViewHolder maps any value it doesn't match to the generic content layout.
     */
    override fun getItemViewType(position: Int): Int {
        return displayedItems[position].itemType.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.SECTION.value -> {
                val view = layoutInflater.inflate(R.layout.list_item_monst_schedule_section, parent, false)
                SectionViewHolder(view)
            }

            ItemType.QUEST.value -> {
                val view = layoutInflater.inflate(R.layout.list_item_monst_schedule_quest, parent, false)
                QuestViewHolder(view)
            }
            ItemType.EMPTY.value -> {
                val view = layoutInflater.inflate(R.layout.list_item_monst_empty, parent, false)
                EmptyViewHolder(view)
            }
            ItemType.ADS.value -> {
                val binding = DataBindingUtil.inflate<ProgressRelativeBinding>(
                    layoutInflater,
                    R.layout.monst_schedule_list_ad,
                    parent,
                    false
                )
                AdViewHolder(binding)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.list_item_monst_schedule, parent, false)
                ItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        val listItem = displayedItems[position]

        // The casts rely on itemType deciding both the holder and the item class: SECTION must be
        // a SectionsEntity, ADS a MonstScheduleAdItem, and QUEST or any other type an ItemsEntity.
        // A mismatch throws ClassCastException.
        when (itemType) {
            ItemType.SECTION.value -> bindSection(holder as SectionViewHolder, listItem as SectionsEntity)
            ItemType.ADS.value -> bindAdItem(holder as AdViewHolder, listItem as MonstScheduleAdItem)
            ItemType.QUEST.value -> bindQuestItem(holder as QuestViewHolder, listItem as ItemsEntity)
            ItemType.EMPTY.value -> bindEmptyItem(holder as EmptyViewHolder)
            else -> bindContentItem(holder as ItemViewHolder, listItem as ItemsEntity)
        }
    }

    /**
     * Binds only when the slot is registered. currentAd() reports the slot the recycled holder
     * showed before, and that slot's registered item, or null, is passed along with the new one.
     */
    private fun bindAdItem(holder: AdViewHolder, adItem: MonstScheduleAdItem) {
        val adType = adItem.ad
        adItemsByType[adType]
            ?.let { item ->
                holder.bind(item, adItemsByType[holder.currentAd()])
            }
    }

    private fun bindEmptyItem(holder: EmptyViewHolder) {
        holder.messageTitle.text = context.getString(R.string.text_empty_message_monst_schedule_title)
        holder.messageSubtitle.text = context.getString(R.string.text_empty_message_monst_schedule_subtitle)
    }

    private fun bindContentItem(holder: ItemViewHolder, item: ItemsEntity) {
        // Content rows forward only the item's detail_url to the listener.
        holder.layoutItem.setOnClickListener({ view: View ->
            onContentClick(
                item,
                view
            )
        })

        // The first row of a section hides its separator so that it sits directly under the
        // header.
        if (item.isFirstInSection) {
            ViewUtils.setVisible(holder.separatorLine, false)
        } else {
            ViewUtils.setVisible(holder.separatorLine, true)
        }
        holder.textView.text = item.title
        Glide.with(context).load(item.image_url).centerCrop()
            .error(R.drawable.shape_thumb_place_holder_square)
            .placeholder(R.drawable.shape_thumb_place_holder_square)
            .into(holder.imageView)
    }

    private fun bindQuestItem(holder: QuestViewHolder, item: ItemsEntity) {
        // On ended items the separator turns gray, matching the ended background.
        if (item.isFirstInSection) {
            ViewUtils.setVisible(holder.separatorLine, false)
        } else {
            ViewUtils.setVisible(holder.separatorLine, true)
            ViewUtils.setBackgroundResource(
                holder.separatorLine,
                if (item.is_ended)
                    R.color.color_gray_shade4
                else
                    R.color.color_ffffff
            )
        }
        // A difficulty equal to this string gets the _2 background and the a45 text colour. Any
        // other non-empty difficulty gets the plain specialty background and the a6f colour.
        val questDifficulityMaster = context.getString(R.string.quest_name_level1)
        // Order matters here: ended is checked before difficulty, so an ended quest that has a
        // difficulty still gets the ended background.
        when {
            item.is_ended -> {
                ViewUtils.setBackgroundResource(holder.layoutItem, R.drawable.shape_monst_ended_content_background)
            }
            item.difficulty.isNullOrEmpty() -> {
                ViewUtils.setBackgroundResource(holder.layoutItem, R.drawable.shape_monst_normal_content_background)
            }
            questDifficulityMaster == item.difficulty -> {
                ViewUtils.setBackgroundResource(holder.layoutItem, R.drawable.shape_monst_specialty_content_background_2)
            }
            else -> {
                ViewUtils.setBackgroundResource(holder.layoutItem, R.drawable.shape_monst_specialty_content_background)
            }
        }

        when {
            // Available is checked before ended, so an item flagged as both shows the available
            // tag.
            item.is_available -> {
                ViewUtils.setVisible(holder.textAvailable, true)
                ViewUtils.setBackgroundResource(holder.textAvailable, R.drawable.shape_monst_available_tag_background)

                holder.textAvailable.text = context.getString(R.string.text_available)
            }
            item.is_ended -> {
                ViewUtils.setVisible(holder.textAvailable, true)
                ViewUtils.setBackgroundResource(holder.textAvailable, R.drawable.shape_monst_ended_tag_background)
                holder.textAvailable.text = context.getString(R.string.text_ended)
            }

            else -> {
                ViewUtils.setVisible(holder.textAvailable, false)
            }

        }

        // Hidden first so that a recycled holder never keeps the label of a previous item. It is
        // shown again only for a non-ended item that has a difficulty, or that has none but is
        // both special and available.
        ViewUtils.hide(holder.textSpecialty)
        if (!item.is_ended) {
            val difficulty = item.difficulty
            when {
                !difficulty.isNullOrEmpty() -> {
                    ViewUtils.setVisible(holder.textSpecialty, true)
                    if (questDifficulityMaster == difficulty) {
                        holder.textSpecialty.setTextColorResource(R.color.color_000000_a45)
                    } else {
                        holder.textSpecialty.setTextColorResource(R.color.color_000000_a6f)

                    }
                    holder.textSpecialty.text = difficulty
                }
                item.is_special && item.is_available -> {
                    ViewUtils.setVisible(holder.textSpecialty, true)
                    holder.textSpecialty.setTextColorResource(R.color.color_000000_a87)
                    holder.textSpecialty.text = context.getString(R.string.monst_text_quest_difficulity_special)
                }
            }

        }

        holder.textTerm.text = item.display_term

        // Ended items dim both the term and the title with the a38 colour.
        holder.textTerm.setTextColorResource(
            if (item.is_ended)
                R.color.color_000000_a38
            else
                R.color.color_000000_a87
        )

        holder.textTitle.text = item.title

        holder.textTitle.setTextColorResource(
            if (item.is_ended)
                R.color.color_000000_a38
            else
                R.color.color_000000_a87
        )
        val sticky = item.sticky

        // Hidden for null or empty text, so recycled holders don't keep an old tag.
        if (sticky.isNullOrEmpty()) {
            ViewUtils.hide(holder.textSticky)
        } else {
            ViewUtils.setVisible(holder.textSticky, true)
            // An item that is available, or after tomorrow, gets the urgent tag background. Any
            // other item gets the important one.
            val isUrgent = item.is_available || item.is_after_tomorrow
            ViewUtils.setBackgroundResource(
                holder.textSticky,
                if (isUrgent)
                    R.drawable.shape_monst_urgent_tag_background
                else
                    R.drawable.shape_monst_important_tag_background
            )
            holder.textSticky.text = sticky
        }

        // The splitter line follows the same urgency rule as the sticky tag, but sets a colour
        // rather than a drawable.
        if (item.is_splitter) {
            ViewUtils.setVisible(holder.splitterLine, true)

            val isUrgent = item.is_available || item.is_after_tomorrow
            ViewUtils.setBackgroundColorResource(
                holder.splitterLine,
                if (isUrgent)
                    R.color.color_000000_a6f
                else
                    R.color.color_7c00_ccf7
            )
        } else {
            ViewUtils.hide(holder.splitterLine)
        }

        // Quest rows forward detail_url the same way content rows do.
        holder.layoutItem.setOnClickListener {
            onQuestClick(item, it)
        }

        Glide.with(context).load(item.image_url).centerCrop()
            .error(R.drawable.shape_thumb_place_holder_square)
            .placeholder(R.drawable.shape_thumb_place_holder_square)
            .into(holder.imageView)
    }

    private fun bindSection(holder: SectionViewHolder, item: SectionsEntity) {
        holder.textView.text = item.title
    }

    /**
     * Notifies at once. The public callers notify again after they rebuild the list.
     */
    private fun clearItems() {
        displayedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws IllegalStateException with no message when the slot is absent. loadAdItems and
     * addTrailingAd both depend on their slots being in the map.
     */
    private fun findAdItem(adType: TalraZoSlot): MonstScheduleAdItem {
        return adItems[adType] ?: throw IllegalStateException()
    }

    private fun toAdItems(slots: Array<TalraZoSlot>): List<MonstScheduleAdItem> {
        return slots.map { findAdItem(it) }
    }

    /**
     * Rebuilds the queue so that it ends up as [firstAdGroup, secondAdGroup], holding three ads
     * and two ads.
     */
    private fun loadAdItems() {
        adItemsList.clear()
        firstAdGroup.clear()
        secondAdGroup.clear()

        // headerAd is set here, but addContentItems reads the same slot straight from adItems.
        headerAd = findAdItem(TalraZoSlot.AdUnit68612)

        firstAdGroup.clear()
        firstAdGroup.addAll(
            toAdItems(
                arrayOf(
                    TalraZoSlot.AdUnit68613,
                    TalraZoSlot.AdUnit68614,
                    TalraZoSlot.AdUnit68615
                )
            ))
        // The queue holds the field itself. addQuestItems copies a group with toMutableList before
        // removing from it, so the group fields keep their ads.
        adItemsList.add(this.firstAdGroup)

        secondAdGroup.clear()
        secondAdGroup.addAll(
            toAdItems(
                arrayOf(
                    TalraZoSlot.AdUnit68616,
                    TalraZoSlot.AdUnit68618
                )
            ))
        adItemsList.add(this.secondAdGroup)

        Logger2.verbose("adItemsList:$adItemsList")
    }

    /**
     * isFirst is true only for the first non-quest section of a schedule, so at most one header ad
     * is added per bind.
     */
    private fun addContentItems(rawListItems: List<ItemsEntity>, isFirst: Boolean) {
        rawListItems.forEachIndexed { index, item ->
            item.isFirstInSection = (index == 0)
            // itemType is overwritten to CONTENT, whatever the entity carried.
            item.itemType = ItemType.CONTENT
            displayedItems += item
        }
        // Only the first non-quest section is followed by an ad
        if (isFirst) {
            // A safe lookup: if the header slot is missing, this ad is skipped rather than
            // throwing.
            adItems[TalraZoSlot.AdUnit68612]?.apply {
                displayedItems += this
                adItemsByType[this.ad] = this
            }
        }
    }

    private fun addQuestItems(rawListItems: List<ItemsEntity>) {
        // Each call consumes one group. A third or later quest section gets null, and so no ads.
        val currentAds = if (adItemsList.size > 0) {
            adItemsList.removeAt(0).toMutableList()
        } else null

        when {
            // An empty quest section shows only the first ad of its group. The return at the next
            // line exits the whole method.
            rawListItems.isEmpty() -> {
                if (currentAds?.size ?: 0 > 0) {
                    val removeAt = currentAds?.removeAt(0)
                    val adType = removeAt?.ad ?: return
                    displayedItems += removeAt
                    adItemsByType[adType] = removeAt
                }
            }
            else -> {
                rawListItems.forEachIndexed { index, item ->
                    item.isFirstInSection = (index == 0)
                    item.itemType = ItemType.QUEST
                    displayedItems += item

                    currentAds?.let {
                        // An ad follows every adInterval-th item, or the last item of a shorter list
                        val isAddAd = if (rawListItems.size < adInterval) {
                            index + 1 == rawListItems.size
                        } else {
                            (index + 1) % adInterval == 0
                        }
                        if (isAddAd) {
                            // Once the group runs out, later intervals get no ad. The second group
                            // has only two ads, so its third interval stays empty.
                            if (currentAds.size > 0) {
                                val removeAt = currentAds.removeAt(0)
                                val adType = removeAt.ad
                                displayedItems += removeAt
                                adItemsByType[adType] = removeAt
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called before any section is added, so this ad lands at position 0.
     */
    private fun addTrailingAd() {
        val ad = findAdItem(TalraZoSlot.AdUnit140575)
        ad.let { item ->
            displayedItems += item
            adItemsByType[item.ad] = item
        }
    }

    fun showEmptyState() {
        val entity = ItemsEntity(
            itemType = ItemType.EMPTY
        )
        // The ad map and adItemsByType are left untouched, so the ads keep their last visibility
        // until hideAllAds or setAdsVisibleInRange runs.
        clearItems()
        displayedItems.add(entity)
        notifyDataSetChanged()
    }

    fun bindSchedule(monstSchedule: MonstScheduleEntity) {
        // loadAdItems must run before the sections are added, because addQuestItems consumes the
        // queue it builds.
        clearItems()
        loadAdItems()

        addTrailingAd()

        // getAndSet(false) returns true only on the first call, which marks the first non-quest
        // section. Quest sections don't consume it.
        val isFirst = AtomicBoolean(true)

        monstSchedule.sections.forEach { section ->
            displayedItems += section

            val rawListItems = section.items
            val sectionIsQuest = section.is_quest
            if (sectionIsQuest) {
                addQuestItems(rawListItems)
            } else {
                addContentItems(rawListItems, isFirst.getAndSet(false))
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The range is inclusive. getOrNull skips positions outside the list, and first greater than
     * last gives an empty range, which hides every ad.
     */
    fun setAdsVisibleInRange(first: Int, last: Int) {
        val activeAds = ArrayList<MonstScheduleListItem>().also { activeAds ->
            IntRange(first, last).forEach { position ->
                displayedItems.getOrNull(position)?.let { activeAds.add(it) }
            }
        }

        // Every ad in the map is updated, including ones never inserted, and those always get
        // false. contains compares items with equals.
        adItems.values.forEach {
            it.updateVisibility(activeAds.contains(it))
        }
    }

    /**
     * Passes false to every ad in the map, whether or not it is in the list.
     */
    fun hideAllAds() {
        adItems.values.forEach {
            it.updateVisibility(false)
        }
    }

    private fun onContentClick(item: ItemsEntity, @Suppress("UNUSED_PARAMETER") v: View) {
        (itemClickListener).onItemClick(item.detail_url)
    }

    private fun onQuestClick(item: ItemsEntity, @Suppress("UNUSED_PARAMETER") v: View) {
        (itemClickListener).onItemClick(item.detail_url)
    }

    /**
     * Receives the detail_url of the tapped content or quest row.
     */
    interface OnItemClickListener {
        fun onItemClick(detailUrl: String)
    }

    /**
     * Each holder looks its views up once when it is created. Bind calls reuse these references.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutItem: RelativeLayout = itemView.findViewById(R.id.layoutItem)
        val separatorLine: View = itemView.findViewById(R.id.separatorLine)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val textView: TextView = itemView.findViewById(R.id.textView)
    }


    /**
     * Quest holders carry every view that bindQuestItem toggles, including the three tags and both
     * lines.
     */
    class QuestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutItem: RelativeLayout = itemView.findViewById(R.id.layoutItem)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val separatorLine: View = itemView.findViewById(R.id.separatorLine)
        val splitterLine: View = itemView.findViewById(R.id.splitterLine)
        val textSticky: TextView = itemView.findViewById(R.id.textSticky)
        val textTerm: TextView = itemView.findViewById(R.id.textTerm)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textSpecialty: TextView = itemView.findViewById(R.id.textSpecialty)
        val textAvailable: TextView = itemView.findViewById(R.id.textAvailable)

    }

    /**
     * Filled with fixed string resources by bindEmptyItem. It has no click handling.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageTitle: TextView = itemView.findViewById(R.id.message_title)
        val messageSubtitle: TextView = itemView.findViewById(R.id.message_subtitle)
    }
}
