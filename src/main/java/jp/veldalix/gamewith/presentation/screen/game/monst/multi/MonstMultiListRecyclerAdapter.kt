/*
 * Turns a MonstMultiListEntity into RecyclerView rows: each wanted entry that passes the filters
 * becomes a quest card, and a single placeholder row appears when nothing passes or when the
 * connection failed. setMultiListEntity stores the entity and calls applyFilters, which rebuilds
 * multiWantedList from wanted_list using filterCategory and filterTag. getItemViewType reads each
 * entry's itemViewType, so onCreateViewHolder and onBindViewHolder pick a MessageViewHolder or
 * QuestViewHolder from that same list. Row taps go to the injected OnItemClickListener, and taps
 * on the article area post a CmnWebViewEvent on Bus. setFilter only stores values, so applyFilters
 * must follow it before the rows change.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemViewType
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.android.textview.setTextColorRes
import jp.veldalix.gamewith.internal.extensions.android.view.setBackgroundRes
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import app.util.dpToPx
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CmnWebViewEvent

class MonstMultiListRecyclerAdapter(private val context: Context, private val itemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*
     * Enum / Consts / Struct
     */
    interface OnItemClickListener {
        /**
         * Receives the bound WantedListEntity when a quest row's layoutItem is tapped.
         */
        fun onItemClick(entity: WantedListEntity)
    }

    /**
     * Keeps one row's quest info and, on click, posts a CmnWebViewEvent carrying its article_url
     * on Bus; bindQuestHolder attaches it only when that URL is not empty.
     */
    private class ArticleClickListener(private val questInfo: QuestInfoEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            Bus.post(CmnWebViewEvent(questInfo.article_url, null, null, false, true, false, false))
        }
    }


    /**
     * Replaces every row with a single connect-failed placeholder, which bindConnectFailedHolder
     * fills with the failure title and subtitle.
     */
    fun showConnectFailed() {
        addPlaceholder(ItemViewType.VIEW_TYPE_CONNECT_FAILED)
    }

    /**
     * A placeholder is a WantedListEntity that carries only a view type; the list is cleared first
     * so it is the only row, and the default type gives the no-results message.
     */
    private fun addPlaceholder(itemViewType: ItemViewType = ItemViewType.VIEW_TYPE_EMPTY) {
        val item = WantedListEntity(itemViewType = itemViewType)

        this.clearItems()
        this.multiWantedList.add(item)

        this.notifyDataSetChanged()
    }


    /*
     * Setter/Getter
     */

    private val allCategoryLabel: String
    /**
     * Both "all" labels are read once in init from string resources; applyFilters treats a filter
     * equal to its label as no filter, and questCategories and tagOptions put the label first.
     */
    private val allTagLabel: String
    /**
     * Both filters start as the "all" labels, which match every quest, and change only through
     * setFilter.
     */
    var filterCategory: String
        private set
    var filterTag: String
        private set
    /**
     * Null until setMultiListEntity is called; while null, applyFilters finds no entries and shows
     * the empty placeholder.
     */
    private var multiListEntity: MonstMultiListEntity? = null
    /**
     * Backing list for every RecyclerView callback: it holds either the filtered quest entries or
     * exactly one placeholder.
     */
    private val multiWantedList = ArrayList<WantedListEntity>()

    /*
     * LifeCycle
     */
    init {
        this.allCategoryLabel = context.getString(R.string.multi_filter_quest_category_all)
        this.allTagLabel = context.getString(R.string.multi_filter_tag_all)

        this.filterCategory = this.allCategoryLabel
        this.filterTag = this.allTagLabel
    }

    /**
     * Stores the values without refreshing rows, so applyFilters must be called afterwards; an
     * empty string disables that filter just as the "all" label does.
     */
    fun setFilter(filterCategory: String, filterTag: String) {
        this.filterCategory = filterCategory
        this.filterTag = filterTag
    }

    /**
     * Rebuilds the rows at once with whatever filters are currently set.
     */
    fun setMultiListEntity(entity: MonstMultiListEntity) {
        this.multiListEntity = entity

        this.applyFilters()
    }

    /**
     * Category choices are the all label followed by quest_categories, e.g. categories [A, B] give
     * [all, A, B]; the list is empty when there is no entity or no filter_conditions yet.
     */
    val questCategories: List<String>
        get() {
            val result = ArrayList<String>()
            this.multiListEntity?.let {
                it.filter_conditions?.let {
                    val questCategories = it.quest_categories

                    result.add(allCategoryLabel)
                    result.addAll(questCategories)
                    return result
                }
            }
            return result
        }

    /**
     * Built like questCategories: the all tag label followed by the entity's tags, or an empty
     * list when no entity or filter_conditions exist.
     */
    val tagOptions: List<String>
        get() {
            val result = ArrayList<String>()
            this.multiListEntity?.let {
                it.filter_conditions?.let {
                    val tags = it.tags

                    result.add(allTagLabel)
                    result.addAll(tags)
                    return result
                }
            }
            return result
        }


    /*
     * Methods
     */

    fun applyFilters() {
        // A missing entity or wanted_list yields an empty list, which ends in the empty
        // placeholder.
        val wantedList = this.multiListEntity?.wanted_list ?: listOf()

        var questCount = 0
        this.clearItems()

        // An entry is kept only if it passes both filters; e.g. with filterCategory "X" and
        // filterTag at its all label, only entries whose quest_info.category is "X" remain,
        // whatever their tags.
        for (wanted in wantedList) {
            if (!this.filterCategory.isEmpty() &&
                    this.filterCategory != this.allCategoryLabel &&
                    this.filterCategory != wanted.quest_info.category) {
                continue
            }
            if (!this.filterTag.isEmpty() &&
                    this.filterTag != this.allTagLabel &&
                    !wanted.conditions.tags.contains(this.filterTag)) {
                continue
            }

            // Marks each kept entry as a quest row; this sets the field on the entry object taken
            // from multiListEntity.
            wanted.itemViewType = ItemViewType.VIEW_TYPE_QUEST
            this.multiWantedList.add(wanted)

            questCount++
        }

        // With no matches the placeholder becomes the only row; addPlaceholder clears and notifies
        // on its own.
        if (questCount <= 0) {
            this.addPlaceholder()
        } else {
            this.notifyDataSetChanged()
        }
    }

    /**
     * Notifies right after clearing, so a caller that adds rows afterwards must notify again.
     */
    private fun clearItems() {
        this.multiWantedList.clear()
        this.notifyDataSetChanged()
    }

    /*
     * RecyclerView override
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //placeholder
        if (viewType == ItemViewType.VIEW_TYPE_EMPTY.value || viewType == ItemViewType.VIEW_TYPE_CONNECT_FAILED.value) {
            // Both placeholder types share one layout, with top padding of 48 dp converted to
            // pixels for this context.
            val view = this.inflater.inflate(R.layout.viiew_web_placeholder, parent, false)
            val top = dpToPx(48, this.context)
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)

            return MessageViewHolder(view)
        }

        //default
        val view = this.inflater.inflate(R.layout.viiew_multi_quest_item, parent, false)
        // Every other view type, including VIEW_TYPE_QUEST, gets the quest card layout.
        return QuestViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the entry itself, which keeps the holder made in
        // onCreateViewHolder in step with the cast in onBindViewHolder.
        return this.multiWantedList[position].itemViewType.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold only because onCreateViewHolder made the holder from this same view
        // type.
        val itemViewType = this.getItemViewType(position)
        val wanted = this.multiWantedList[position]

        if (itemViewType == ItemViewType.VIEW_TYPE_EMPTY.value) {
            this.bindEmptyHolder(holder as MessageViewHolder)

        } else if (itemViewType == ItemViewType.VIEW_TYPE_CONNECT_FAILED.value) {
            this.bindConnectFailedHolder(holder as MessageViewHolder)

        } else {
            this.bindQuestHolder(holder as QuestViewHolder, wanted, position)
        }
    }

    private fun bindEmptyHolder(holder: MessageViewHolder) {
        holder.titleText.text = this.context.getString(R.string.placeholder_no_results_title)
        holder.subtitleText.text = ""

        // The no-results row shows only the title, with the subtitle hidden.
        holder.subtitleText.setVisible(false)
    }

    private fun bindConnectFailedHolder(holder: MessageViewHolder) {
        holder.titleText.text = this.context.getString(R.string.placeholder_link_failed_title)
        holder.subtitleText.text = this.context.getString(R.string.placeholder_link_failed_subtitle)
    }

    private fun bindQuestHolder(holder: QuestViewHolder, entity: WantedListEntity, position: Int) {
        //separator
        if (position == 0) {
            // The first row has no separator above it; both branches set visibility because
            // holders are recycled between positions.
            holder.separatorLine.setVisible(false)
        } else {
            holder.separatorLine.setVisible(true)
        }

        //quest info
        val questInfo = entity.quest_info

        //-- quest name
        holder.questNameText.text = questInfo.quest_name

        //-- sub quest name
        val subquestName = questInfo.subquest_name
        holder.subQuestNameText.text = subquestName

        //-------- define
        val strAnytime = this.context.getString(R.string.monst_schedule_subquest_anytime)
        val strLimited = this.context.getString(R.string.monst_schedule_subquest_limited)
        val strTicket = this.context.getString(R.string.monst_schedule_subquest_ticket)
        val strGuild = this.context.getString(R.string.monst_schedule_subquest_guild)
        val strEvent = this.context.getString(R.string.monst_schedule_subquest_event)
        val strMulti = this.context.getString(R.string.monst_schedule_subquest_multi)
        val strResearch = this.context.getString(R.string.monst_schedule_subquest_research)

        // The badge background is chosen by comparing the sub quest name with localized string
        // resources; a name that matches none of the seven gets the uncommon-line shape.
        if (subquestName == strAnytime || subquestName == strLimited) {
            holder.subQuestNameText.setBackgroundRes(R.drawable.shape_rectangle_rounded_stroke_epic_line)

        } else if (subquestName == strTicket || subquestName == strGuild || subquestName == strEvent) {
            holder.subQuestNameText.setBackgroundRes(R.drawable.shape_rectangle_rounded_stroke_rare_line)

        } else if (subquestName == strMulti || subquestName == strResearch) {
            holder.subQuestNameText.setBackgroundRes(R.drawable.shape_rectangle_rounded_stroke_common_line)

        } else {
            holder.subQuestNameText.setBackgroundRes(R.drawable.shape_rectangle_rounded_stroke_uncommon_line)
        }

        //conditions
        val conditions = entity.conditions

        //tags
        val tagsQuick = this.context.getString(R.string.monst_multi_quest_tag_quick)
        val tagsEnjoy = this.context.getString(R.string.monst_multi_quest_tag_enjoy)
        val tagsHell = this.context.getString(R.string.monst_multi_quest_tag_hell)

        val tags = conditions.tags
        // Tags are joined with ", ", e.g. ["a", "b"] shows as "a, b".
        holder.tagsText.text = TextUtils.join(", ", tags)

        // Only the first tag picks the text color; an empty tag list gives "" and falls through to
        // the last branch.
        val mainTag = if (tags.isEmpty()) "" else tags[0]

        if (mainTag == tagsQuick) {
            holder.tagsText.setTextColorRes(R.color.colorBlue)
        } else if (mainTag == tagsEnjoy) {
            holder.tagsText.setTextColorRes(R.color.colorOrange)
        } else if (mainTag == tagsHell) {
            holder.tagsText.setTextColorRes(R.color.colorNickname)
        } else {
            holder.tagsText.setTextColorRes(R.color.colorNickname)
        }

        //recruitment number
        holder.recruitmentNumberText.text = entity.recruitment_number.toString()
        holder.participationNumberText.text = entity.participation_number.toString()

        // The bar's maximum is recruitment plus participation and its progress is recruitment,
        // e.g. 2 and 1 fill 2 of 3.
        val maxNumber = entity.recruitment_number + entity.participation_number
        holder.progressBar.setMax(maxNumber)
        holder.progressBar.setProgress(entity.recruitment_number)

        //quest article
        if (questInfo.article_url.isNotEmpty()) {
            holder.articleClickArea.setVisible(true)
            // A new listener is made on each bind so that it carries this row's quest info, not
            // that of a recycled row.
            holder.articleClickArea.setOnClickListener(ArticleClickListener(questInfo))
        } else {
            // Hidden when there is no article URL, so no article click can happen for that row.
            holder.articleClickArea.setVisible(false)
        }

        //item button
        holder.layoutItem.setOnClickListener { this.itemClickListener.onItemClick(entity) }

        //ImageURL
        Glide.with(this.context)
                .load(questInfo.icon_url)
                .h()
                .a()
                .b(R.drawable.default_card_image)
                .a(R.drawable.default_card_image)
                .into(holder.imageView)
    }


    override fun getItemCount(): Int {
        // The count includes the placeholder, so the empty and connect-failed states each show one
        // row.
        return this.multiWantedList.size
    }


    /*
     * ViewHolder
     */

    class MessageViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once by id when the holder is made and reused on every bind.
         */
        val titleText: TextView
        val subtitleText: TextView

        init {
            this.titleText = itemView.findViewById(R.id.message_title)
            this.subtitleText = itemView.findViewById(R.id.message_subtitle)
        }
    }

    class QuestViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All views of a quest card are found once per holder in init, so bindQuestHolder only
         * sets their contents.
         */
        val layoutItem: RelativeLayout
        val separatorLine: View
        val imageView: ImageView
        val articleClickArea: LinearLayout
        val questNameText: TextView
        val subQuestNameText: TextView
        val tagsText: TextView
        val recruitmentNumberText: TextView
        val participationNumberText: TextView
        val progressBar: ProgressBar

        init {
            this.layoutItem = itemView.findViewById(R.id.layoutItem)
            this.separatorLine = itemView.findViewById(R.id.separatorLine)
            this.imageView = itemView.findViewById(R.id.imageView)
            this.articleClickArea = itemView.findViewById(R.id.btnArticalClickArea)
            this.questNameText = itemView.findViewById(R.id.textQuest)
            this.subQuestNameText = itemView.findViewById(R.id.textSubQuest)
            this.tagsText = itemView.findViewById(R.id.textTags)
            this.recruitmentNumberText = itemView.findViewById(R.id.textRecruitmentNumber)
            this.participationNumberText = itemView.findViewById(R.id.textParticipationNumber)
            this.progressBar = itemView.findViewById(R.id.progressBar)
        }
    }

    /*
     * Properties
     */

    private val inflater: LayoutInflater = LayoutInflater.from(context)
}
