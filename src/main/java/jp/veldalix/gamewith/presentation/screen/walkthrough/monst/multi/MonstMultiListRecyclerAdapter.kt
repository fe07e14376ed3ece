/*
 * Shows a filtered list of wanted-list entries with one ad row first, or a single message row when
 * nothing matches, the server is in maintenance or the connection failed. setData stores the
 * fetched entity and the shared ad view, then applyFilters rebuilds multiWantedList from
 * wanted_list using the stored category and tag filters. Each row's itemType becomes its view
 * type, and onCreateViewHolder and onBindViewHolder branch on it to pick a holder and a bind
 * method. setFilter only stores values, so the caller must call applyFilters afterwards for the
 * list to change. The filter option lists come from the entity's filter_conditions, with an "all"
 * label first.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import databinding.MonstMultiListAdBinding
import app.image.setTextColorResource
import ui.ViewUtils

import jp.veldalix.gamewith.R
import com.bumptech.glide.Glide

import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ItemType
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView

/**
 * Clicks on message buttons, quest rows and article links are forwarded to listener from the bind
 * methods.
 */
class MonstMultiListRecyclerAdapter(private val context: Context, private val listener: OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onMaintenanceRetry and onConnectRetry are wired to the action button of the maintenance and
     * connect-failed rows, onQuestClick to a whole quest row, and onArticleClick to the article
     * area.
     */
    interface OnClickListener {
        fun onMaintenanceRetry()

        fun onConnectRetry()

        fun onQuestClick(item: WantedListEntity)

        fun onArticleClick(url: String)
    }

    /** カテゴリ絞り込みの「すべて」を表すラベル */
    private val allCategoryLabel: String

    /** タグ絞り込みの「すべて」を表すラベル */
    private val allTagLabel: String

    /**
     * Latest data from setData. It stays null until then, so applyFilters shows the empty
     * placeholder and both option getters return empty lists.
     */
    private var multiListEntity: MonstMultiListEntity? = null
    /**
     * A single ad view is reused: each bound ad row moves this same view into its own holder.
     */
    private var adFrameView: TalraZoBannerAdFrameView? = null

    /**
     * Rows actually shown, indexed by adapter position: either one placeholder row, or an AD row
     * at index 0 followed by the matching quests.
     */
    private val multiWantedList = ArrayList<WantedListEntity>()
    /**
     * Starts as the "all" label; an empty string is treated the same way, as no filter.
     */
    private var filterCategory: String
    private var filterTag: String
    private val layoutInflater: LayoutInflater

    /**
     * The labels are read before the filter fields because they are the filters' starting values.
     */
    init {
        layoutInflater = LayoutInflater.from(context)
        allCategoryLabel = context.getString(R.string.multi_filter_quest_category_all)
        allTagLabel = context.getString(R.string.multi_filter_tag_all)
        filterCategory = allCategoryLabel
        filterTag = allTagLabel
    }

    override fun getItemCount(): Int {
        return multiWantedList.size
    }

    /**
     * Returns ItemType's int value; onCreateViewHolder and onBindViewHolder turn it back with
     * ItemType.fromValue.
     */
    override fun getItemViewType(position: Int): Int {
        return multiWantedList[position].itemType.value
    }

    /**
     * 指定範囲内に広告があるかを判定
     */
    fun containsAd(start: Int, end: Int): Boolean {
        // Both bounds are inclusive and must lie within the list. With 5 rows, (0, 4) scans every
        // row, while (0, 5) or (3, 2) return false without scanning.
        if (start < 0 || end >= multiWantedList.size || start > end) return false
        for (index in start..end) {
            if (multiWantedList[index].itemType == ItemType.AD) return true
        }
        return false
    }

    fun setFilter(filterCategory: String, filterTag: String) {
        this.filterCategory = filterCategory
        this.filterTag = filterTag
    }

    /**
     * Rebuilds rows from scratch in server order. With 3 matching entries the list becomes [AD,
     * q1, q2, q3]; with none it holds only the EMPTY placeholder and no ad.
     */
    fun applyFilters() {
        clearList()

        val wantedList = multiListEntity?.wanted_list ?: emptyList()
        var questCount = 0

        for (entity in wantedList) {
            // An empty or "all" category keeps every entry; otherwise the entry's category must be
            // exactly equal.
            if (filterCategory.isNotEmpty() && filterCategory != allCategoryLabel && filterCategory != entity.quest_info.category) {
                continue
            }
            // A tag filter keeps an entry only if its tag list contains that tag.
            if (filterTag.isNotEmpty() && filterTag != allTagLabel && !entity.conditions.tags.contains(filterTag)) {
                continue
            }
            // The kept entity object itself is marked QUEST, since getItemViewType reads itemType
            // from the stored row.
            entity.itemType = ItemType.QUEST
            questCount++
            multiWantedList.add(entity)
        }
        if (questCount > 0) {
            // The ad row carries only its itemType; binding an AD row uses adFrameView, not the
            // row's data.
            multiWantedList.add(0, WantedListEntity(itemType = ItemType.AD))
            notifyDataSetChanged()
        } else {
            // No quest matched, so the list is replaced by one EMPTY row.
            addPlaceholder()
        }
    }

    /**
     * The three message types share one layout and MessageViewHolder; quest and ad rows get their
     * own layouts, and UNKNOWN throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = ItemType.fromValue(viewType)
        val holder = when (type) {
            ItemType.EMPTY, ItemType.SERVER_MAINTENANCE, ItemType.CONNECT_FAILED -> {
                val view = layoutInflater.inflate(R.layout.list_item_error, parent, false)
                MessageViewHolder(view)
            }
            ItemType.QUEST -> {
                val view = layoutInflater.inflate(R.layout.list_item_multi, parent, false)
                QuestViewHolder(view)
            }
            ItemType.AD -> {
                val view = layoutInflater.inflate(R.layout.monst_multi_list_ad, parent, false)
                AdViewHolder(view)
            }
            ItemType.UNKNOWN -> {
                throw IllegalArgumentException("unknown item type:$viewType")
            }
        }
        return holder
    }

    /**
     * The casts hold because each holder was created by onCreateViewHolder for the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val data = multiWantedList[position]
        val type = ItemType.fromValue(itemViewType)
        when (type) {
            ItemType.EMPTY -> bindEmpty(holder as MessageViewHolder)
            ItemType.SERVER_MAINTENANCE -> bindServerMaintenance(holder as MessageViewHolder)
            ItemType.CONNECT_FAILED -> bindConnectFailed(holder as MessageViewHolder)
            ItemType.QUEST -> bindQuest(holder as QuestViewHolder, data, position)
            ItemType.AD -> {
                val adHolder = holder as AdViewHolder
                // With no ad view set, onBindViewHolder returns early and the ad holder stays
                // empty.
                adHolder.bindAd(adFrameView ?: return)
            }
            ItemType.UNKNOWN -> bindQuest(holder as QuestViewHolder, data, position)
        }
    }

    private fun clearList() {
        multiWantedList.clear()
        notifyDataSetChanged()
    }

    /**
     * リストを空にして指定種別のプレースホルダーを1件だけ表示する
     */
    private fun addPlaceholder(type: ItemType = ItemType.EMPTY) {
        // Replaces the whole list, ad row included, so only the one message row remains.
        clearList()
        multiWantedList.add(WantedListEntity(itemType = type))
        notifyDataSetChanged()
    }

    fun showMaintenance() {
        addPlaceholder(ItemType.SERVER_MAINTENANCE)
    }

    fun showConnectError() {
        addPlaceholder(ItemType.CONNECT_FAILED)
    }

    /**
     * Returns an empty list until data with filter_conditions exists; otherwise the "all" label
     * comes first. For example, categories [A, B] give [all, A, B].
     */
    fun getCategoryOptions(): List<String> {
        val options = mutableListOf<String>()
        val entity = multiListEntity ?: return options
        val filterConditions = entity.filter_conditions ?: return options
        val categories = filterConditions.quest_categories
        options.add(allCategoryLabel)
        options.addAll(categories)
        return options
    }

    /**
     * Built the same way as getCategoryOptions, from filter_conditions.tags.
     */
    fun getTagOptions(): List<String> {
        val options = mutableListOf<String>()
        val entity = multiListEntity ?: return options
        val filterConditions = entity.filter_conditions ?: return options
        val categories = filterConditions.tags
        options.add(allTagLabel)
        options.addAll(categories)
        return options
    }

    /**
     * Counts only QUEST rows, so [AD, q1, q2, q3] gives 3 and a placeholder list gives 0.
     */
    fun getQuestCount(): Int {
        return multiWantedList.filter { it.itemType == ItemType.QUEST }.count()
    }

    fun getSelectedCategory(): String {
        return filterCategory
    }

    fun getSelectedTag(): String {
        return filterTag
    }

    /**
     * 取得データを設定
     */
    fun setData(entity: MonstMultiListEntity, adFrameView: TalraZoBannerAdFrameView) {
        this.multiListEntity = entity
        this.adFrameView = adFrameView
        applyFilters()
    }

    /**
     * Title, button text and click listener are reset because MessageViewHolder is shared with the
     * maintenance and connect-failed rows, and a recycled holder may still carry their values.
     */
    private fun bindEmpty(holder: MessageViewHolder) {
        ViewUtils.hide(holder.title)
        holder.title.text = ""
        holder.message.setText(R.string.monst_multi_no_item_message)
        ViewUtils.hide(holder.actionButton)
        holder.actionButton.text = ""
        holder.actionButton.setOnClickListener(null)
    }

    private fun bindServerMaintenance(holder: MessageViewHolder) {
        ViewUtils.show(holder.title)
        holder.title.setText(R.string.monst_multi_server_maintenance_title)
        holder.message.setText(R.string.monst_multi_server_maintenance_message)
        ViewUtils.show(holder.actionButton)
        holder.actionButton.setText(R.string.monst_multi_server_maintenance_action)
        holder.actionButton.setOnClickListener { listener.onMaintenanceRetry() }
    }

    private fun bindConnectFailed(holder: MessageViewHolder) {
        ViewUtils.show(holder.title)
        holder.title.setText(R.string.monst_multi_connect_failed_title)
        holder.message.setText(R.string.monst_multi_connect_failed_message)
        ViewUtils.show(holder.actionButton)
        holder.actionButton.setText(R.string.monst_multi_connect_failed_action)
        holder.actionButton.setOnClickListener { listener.onConnectRetry() }
    }

    private fun bindQuest(holder: QuestViewHolder, item: WantedListEntity, position: Int) {
        //区切り線
        ViewUtils.setVisible(holder.separatorLine, position != 0)

        //クエスト情報
        val questInfo = item.quest_info
        holder.textQuest.text = questInfo.quest_name
        val questType = questInfo.subquest_name
        holder.textSubQuest.text = questType

        val type_1 = context.getString(R.string.quest_name_level1)
        val type_2 = context.getString(R.string.quest_name_level2)
        val type_3 = context.getString(R.string.quest_name_level3)
        val type_4 = context.getString(R.string.quest_name_level4)
        val type_5 = context.getString(R.string.quest_name_level5)
        val type_6 = context.getString(R.string.quest_name_level6)
        val type_7 = context.getString(R.string.quest_name_level7)
        // The background is picked by comparing subquest_name with the level strings: levels 1–2
        // orange, 3–5 purple, 6–7 blue, anything else green.
        when {
            questType == type_1 || questType == type_2 -> {
                ViewUtils.setBackgroundResource(holder.textSubQuest, R.drawable.ic_multi_games_quest_questbg_orange)
            }
            questType == type_3 || questType == type_4 || questType == type_5 -> {
                ViewUtils.setBackgroundResource(holder.textSubQuest, R.drawable.ic_multi_games_quest_questbg_purple)
            }
            questType == type_6 || questType == type_7 -> {
                ViewUtils.setBackgroundResource(holder.textSubQuest, R.drawable.ic_multi_games_quest_questbg_blue)
            }
            else -> {
                ViewUtils.setBackgroundResource(holder.textSubQuest, R.drawable.ic_multi_games_quest_questbg_green)
            }
        }

        //クエスト条件
        val speed = context.getString(R.string.tag_name_level1)
        val duo = context.getString(R.string.tag_name_level2)
        val trio = context.getString(R.string.tag_name_level3)

        val tags = item.conditions.tags
        holder.textTags.text = TextUtils.join(", ", tags)

        // Only the first tag decides the text colour; an empty tag list compares as "".
        val tag0 = if (tags.isNotEmpty()) tags[0] else ""

        if (tag0 == speed) {
            holder.textTags.setTextColorResource(R.color.color_5be2bf)
        } else if (tag0 == duo) {
            holder.textTags.setTextColorResource(R.color.color_e02b3e)
        } else if (tag0 == trio) {
            holder.textTags.setTextColorResource(R.color.color_d481b9)
        } else {
            holder.textTags.setTextColorResource(R.color.color_d481b9)
        }

        //プレイヤー数
        holder.textRecruitmentNumber.text = item.recruitment_number.toString()
        holder.textParticipationNumber.text = item.participation_number.toString()

        //プレイヤー数バー
        val total = item.recruitment_number + item.participation_number
        holder.progressBar.max = total
        holder.progressBar.progress = item.recruitment_number

        //記事リンク
        if (questInfo.article_url.isNotEmpty()) {
            ViewUtils.setVisible(holder.btnArticalClickArea, true)
            holder.btnArticalClickArea.setOnClickListener {
                listener.onArticleClick(questInfo.article_url)
            }
        } else {
            ViewUtils.setVisible(holder.btnArticalClickArea, false)
        }
        // クリック
        holder.layoutItem.setOnClickListener {
            listener.onQuestClick(item)
        }
        // 画像
        Glide.with(context).load(questInfo.icon_url).centerCrop().error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(holder.imageView)
    }

    /**
     * One holder type serves the EMPTY, SERVER_MAINTENANCE and CONNECT_FAILED rows.
     */
    class MessageViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val message: TextView = itemView.findViewById(R.id.message)
        val actionButton: Button = itemView.findViewById(R.id.action_button)
    }

    class QuestViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutItem: RelativeLayout = itemView.findViewById(R.id.layoutItem)
        val separatorLine: View = itemView.findViewById(R.id.separatorLine)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val btnArticalClickArea: LinearLayout = itemView.findViewById(R.id.btnArticalClickArea)

        val textQuest: TextView = itemView.findViewById(R.id.textQuest)
        val textSubQuest: TextView = itemView.findViewById(R.id.textSubQuest)
        val textTags: TextView = itemView.findViewById(R.id.textTags)
        val textRecruitmentNumber: TextView = itemView.findViewById(R.id.textRecruitmentNumber)
        val textParticipationNumber: TextView = itemView.findViewById(R.id.textParticipationNumber)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    class AdViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = MonstMultiListAdBinding.bind(itemView)
        /**
         * The shared ad view is passed to ViewUtils.removeFromParent before addView, because an
         * Android view can have only one parent and the same view may still sit in another
         * recycled ad holder.
         */
        fun bindAd(adFrameView: TalraZoBannerAdFrameView) {
            ViewUtils.removeFromParent(adFrameView)
            binding.root.addView(adFrameView)
        }
    }

}
