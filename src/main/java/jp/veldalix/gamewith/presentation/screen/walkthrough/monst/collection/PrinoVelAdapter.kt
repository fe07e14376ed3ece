/*
 * Shows a RecyclerView list of monster cards, with an optional banner ad row first. submitMonsters
 * rebuilds the flat item list, and each AdapterItem carries its own view type. getItemViewType
 * reports that type, and onCreateViewHolder and onBindViewHolder switch on it to inflate and fill
 * the matching holder. A monster row loads its icon with Glide, builds its texts with "-"
 * fallbacks and splits abilities into two joined lists. Clicks on a card pass the monster's
 * article id to the listener.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.R
import jp.veldalix.gamewith.prinovel.infra.datasource.database.MonsterEntity
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import ui.ViewUtils

class PrinoVelAdapter(
    private val context: Context,
    private val listener: OnMonsterClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type ids are shared by the AdapterItem subclasses and the create and bind
     * switches, so the two values must stay distinct.
     */
    companion object {
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_MONSTER = 2
    }

    private var adDisabled: Boolean = false
    /**
     * This list backs every adapter position. When the ad is present it sits at position 0, so
     * monster i is shown at position i+1.
     */
    private val items: MutableList<AdapterItem> = mutableListOf()

    /**
     * Replaces the whole contents rather than diffing. For example, three monsters and a non-null
     * ad give four items with the ad first, while a null ad gives three items.
     */
    fun submitMonsters(monsters: List<MonsterEntity>, ad: TalraZoBannerAdFrameView?) {
        items.clear()
        if (!adDisabled && ad != null) {
            items += AdapterItem.AdItem(ad)
        }
        items += monsters.map { AdapterItem.MonsterItem(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Any view type other than VIEW_TYPE_AD produces a monster holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> {
                AdViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(2131558430, parent, false)
                )
            }
            else -> {
                MonsterViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            2131558454,
                            parent,
                            false
                        )
                )
            }
        }
    }

    /**
     * The casts hold because RecyclerView created this holder for the same view type as the item
     * now at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_AD -> {
                holder as AdViewHolder
                val adListItem = items[position] as AdapterItem.AdItem
                bindAdItem(holder, adListItem.adFrameView)
            }
            VIEW_TYPE_MONSTER -> {
                holder as MonsterViewHolder
                val monsterListItem = items[position] as AdapterItem.MonsterItem
                bindMonsterItem(holder, monsterListItem.monster)
            }
        }
    }

    /**
     * A view can have only one parent, and addView throws if the ad is still attached elsewhere,
     * such as to a previously used holder. So it is detached first.
     */
    private fun bindAdItem(holder: AdViewHolder, view: TalraZoBannerAdFrameView) {
        ViewUtils.removeFromParent(view)
        holder.root.addView(view)
    }

    /**
     * The same drawable serves as the placeholder while loading and as the image on a failed load.
     */
    private fun bindMonsterItem(holder: MonsterViewHolder, monster: MonsterEntity) {
        Glide.with(context)
            .load(monster.iconUrl)
            .centerCrop()
            .error(2131230939)
            .placeholder(2131230939)
            .into(holder.icon)
        val idString = "No.${monster.id}"
        val raritiString = monster.rarity?.name?.takeUnless { it.isBlank() } ?: "-"
        val takeString = monster.take?.name?.takeUnless { it.isBlank() } ?: "-"
        // Evolution names are reduced to their short label. "獣神化前" contains "神化", so it is
        // tested first.
        val evolutionName = monster.evolution?.name ?: " - "
        val evolutionString = when {
            evolutionName.contains("獣神化前") -> "獣神化前"
            evolutionName.contains("神化") -> "神化"
            else -> evolutionName
        }

        // For example, rarity "6" and an evolution containing "神化" give "★6 神化". A missing
        // evolution passes " - " through with its spaces.
        holder.header.text = "★$raritiString $evolutionString"
        holder.subHeader.text = "$idString $takeString"
        holder.title.text = monster.shortName?.takeUnless { it.isBlank() } ?: "-"
        holder.score.text = monster.value?.name?.takeUnless { it.isBlank() } ?: "-"

        // Icon drawable per hit type
        val icon = when (monster.hit?.id) {
            // A null hit or any id other than 1 and 2 falls through to the last drawable.
            1 -> 2131230959
            2 -> 2131230960
            else -> 2131230961
        }
        holder.smallIcon.setImageResource(icon)

        val abilityList = mutableListOf<String>()
        val gageAbilityList = mutableListOf<String>()
        // Entries missing an ability, a type or a short name are skipped. Type 1 goes to the main
        // list, type 2 to the gauge list, and other types are dropped.
        monster.abilities?.forEach { data ->
            val ability = data.ability ?: return@forEach
            val abilityType = data.abilityType ?: return@forEach
            ability.shortName?.let { abilityName ->
                when (abilityType.id) {
                    1 -> {
                        abilityList.add(abilityName)
                    }
                    2 -> {
                        gageAbilityList.add(abilityName)
                    }
                    else -> {
                    }
                }
            }
        }

        holder.abilities.text = when {
            abilityList.isNotEmpty() -> abilityList.joinToString("/")
            else -> "なし"
        }
        // The prefix is applied once, so ["A","B"] becomes "ゲージ：A/B". An empty list shows the
        // fixed fallback instead.
        holder.gage.text = when {
            gageAbilityList.isNotEmpty() -> gageAbilityList.joinToString("/", "ゲージ：")
            else -> "ゲージ：なし"
        }

        // The listener is reset on every bind so that a reused card reports the monster it
        // currently shows.
        holder.layout.setOnClickListener {
            listener.onArticleClicked(monster.articleId)
        }
    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ad layout's root must be a RelativeLayout, or this cast throws.
         */
        val root: RelativeLayout = view as RelativeLayout
    }

    class MonsterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: CardView = view.findViewById(R.id.layout)
        val icon: ImageView = view.findViewById(com.appsflyer.R.id.icon)
        val header: TextView = view.findViewById(2131362400)
        val subHeader: TextView = view.findViewById(2131363004)
        val title: TextView = view.findViewById(com.appsflyer.R.id.title)
        val score: TextView = view.findViewById(2131362892)
        val smallIcon: ImageView = view.findViewById(2131362960)
        val abilities: TextView = view.findViewById(2131361806)
        val gage: TextView = view.findViewById(2131362368)
    }

    /**
     * Pairs each row's payload with its view type so the adapter never has to inspect the payload
     * to choose a layout.
     */
    abstract class AdapterItem(val viewType: Int) {
        class AdItem(val adFrameView: TalraZoBannerAdFrameView) : AdapterItem(VIEW_TYPE_AD)
        class MonsterItem(val monster: MonsterEntity) : AdapterItem(VIEW_TYPE_MONSTER)
    }

    interface OnMonsterClickedListener {
        fun onArticleClicked(articleId: Int)
    }
}
