/*
 * Shows monster rows in a RecyclerView, optionally preceded by one ad row. updateItems rebuilds
 * the shared items list, where each entry carries its own view type, and onBindViewHolder
 * dispatches to bindMonster or bindAd by that type. bindAd attaches the ADG view and its listener,
 * and either a failed load or a tap on the close image calls removeAdItem. That drops the ad row
 * and sets adRemoved, so later updateItems calls leave the ad out. Tapping a monster row passes
 * its articleId to the listener.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.g
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.database.monst.collection.MonsterEntity

class PrinoVelAdapter(
    private val context: Context,
    private val listener: OnMonsterClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnMonsterClickedListener {
        fun onMonsterClicked(articleId: Int)
    }

    /**
     * Only removeAdItem sets this, and nothing in this adapter resets it, so a closed or failed ad
     * stays out of every later update.
     */
    private var adRemoved: Boolean = false

    private val items = mutableListOf<AdapterItem>()

    /**
     * The list is replaced, not merged. An allowed, non-null ad always lands at position 0,
     * followed by the monsters in their given order.
     */
    fun updateItems(monsters: List<MonsterEntity>, ad: ADG?) {
        items.clear()
        if (!adRemoved && ad != null) {
            items.add(AdapterItem.AdItem(ad))
        }
        items.addAll(monsters.map { AdapterItem.MonsterItem(it) })

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        AD_VIEW_TYPE -> AdViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_mcollection_ad, parent, false)
        )
        else -> MonsterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_mcollection_monster_list_row, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type is read from the stored AdapterItem, so positions stay correct after the ad row is
     * removed.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each AdapterItem subclass fixes its view type. An unknown type
        // binds nothing.
        when (getItemViewType(position)) {
            AD_VIEW_TYPE -> bindAd(holder as AdViewHolder, (items[position] as AdapterItem.AdItem).ad)
            MONSTER_VIEW_TYPE -> bindMonster(holder as MonsterViewHolder, (items[position] as AdapterItem.MonsterItem).monster)
        }
    }

    private fun bindMonster(holder: MonsterViewHolder, monster: MonsterEntity) {
        g.b(context)
            .a(monster.iconUrl)
            .a()
            .b(R.mipmap.mst_placeholder)
            .a(R.mipmap.mst_placeholder)
            .a(holder.icon)

        val id = "No.${monster.id}"
        // A null or blank name falls back to "-". For example, a null rarity shows as "★- ...".
        val rarity = monster.rarity?.name?.takeIf { it.isNotBlank() } ?: "-"
        val element = monster.take?.name?.takeIf { it.isNotBlank() } ?: "-"
        // A null evolution gives " - " with surrounding spaces, unlike the plain "-" used by the
        // other fields.
        var evolution = monster.evolution?.name ?: " - "
        // "獣神化前" is tested first because it also contains "神化". Reversing the branches would turn
        // "獣神化前" into "神化".
        evolution = when {
            evolution.contains("獣神化前") -> "獣神化前"
            evolution.contains("神化") -> "神化"
            else -> evolution
        }
        holder.header.text = "★$rarity $evolution"
        holder.subHeader.text = "$id $element"
        holder.title.text = monster.shortName?.takeIf { it.isNotBlank() } ?: "-"
        holder.scoreView.text = monster.value?.name?.takeIf { it.isNotBlank() } ?: "-"
        // A hit id of 1 or 2 picks a specific icon. Any other id, or a null hit, gets the
        // autonomous icon.
        holder.smallIcon.setImageResource(
            when (monster.hit?.id) {
                1 -> jp.veldalix.gamewith.R.mipmap.mcollection_type_atack_singleton
                2 -> jp.veldalix.gamewith.R.mipmap.mcollection_type_atack_multiple
                else -> jp.veldalix.gamewith.R.mipmap.mcollection_type_atack_autonomous
            }
        )

        val abilities = mutableListOf<String>()
        val gages = mutableListOf<String>()

        // Entries lacking a relation, ability, type or short name are skipped. Type id 1 goes to
        // abilities, type id 2 goes to gages, and any other type is dropped. Source order is kept.
        monster.abilities?.forEach {
            val abilityRelation = it ?: return@forEach
            val ability = abilityRelation.ability ?: return@forEach
            val abilityType = abilityRelation.abilityType ?: return@forEach
            val abilityName = ability.shortName ?: return@forEach
            val dest = when (abilityType.id) {
                1 -> abilities
                2 -> gages
                else -> null
            }
            dest?.add(abilityName)
        }

        // For example, type-1 names "A" and "B" show as "A/B", and no names show "なし".
        holder.abilities.text = if (abilities.isEmpty()) {
            "なし"
        } else {
            abilities.joinToString(separator = "/")
        }
        holder.gage.text = if (gages.isEmpty()) {
            "ゲージ：なし"
        } else {
            gages.joinToString(separator = "/", prefix = "ゲージ：")
        }

        // The click listener is set on every bind, so a recycled row reports the monster it
        // currently shows.
        holder.layout.setOnClickListener {
            listener.onMonsterClicked(monster.articleId)
        }
    }

    private fun bindAd(holder: AdViewHolder, ad: ADG) {
        // A non-empty container means this holder already has the ad attached, so rebinding it
        // returns early instead of adding the view and listener again.
        if (holder.adView.childCount != 0) return
        ad.setAdListener(object : ADGListener() {
            // The close image becomes visible only after an ad has actually arrived.
            override fun onReceiveAd() {
                val closeImageView = holder.closeImageView
                closeImageView.visibility = View.VISIBLE
                closeImageView.setOnClickListener {
                    removeAdItem(holder.adView)
                }
            }

            override fun onFailedToReceiveAd(errcode: ADGConsts.ADGErrorCode?) {
                super.onFailedToReceiveAd(errcode)
                removeAdItem(holder.adView)
            }
        })
        holder.adView.addView(ad as View)
    }

    /**
     * The ad is found by its view type rather than by assuming position 0. If no ad row remains,
     * nothing changes, so a second call does nothing.
     */
    private fun removeAdItem(container: ViewGroup) {
        val adPosition = items.indexOfFirst { it.viewType == AD_VIEW_TYPE }

        if (adPosition != -1) {
            adRemoved = true
            // Emptying the container keeps the childCount check in bindAd consistent with the
            // list.
            container.removeAllViews()
            items.removeAt(adPosition)
            notifyItemRemoved(adPosition)
        }
    }

    /**
     * Each subclass fixes its view type at construction, and getItemViewType, onBindViewHolder and
     * removeAdItem all rely on that.
     */
    open class AdapterItem(val viewType: Int) {
        class MonsterItem(val monster: MonsterEntity) : AdapterItem(MONSTER_VIEW_TYPE)

        class AdItem(val ad: ADG) : AdapterItem(AD_VIEW_TYPE)
    }

    class MonsterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: CardView = view.findViewById(R.id.layout)
        val icon: ImageView = view.findViewById(R.id.icon)
        val header: TextView = view.findViewById(R.id.header)
        val subHeader: TextView = view.findViewById(R.id.sub_header)
        val title: TextView = view.findViewById(R.id.title)
        val scoreView: TextView = view.findViewById(R.id.score)
        val smallIcon: ImageView = view.findViewById(R.id.small_icon)
        val abilities: TextView = view.findViewById(R.id.abilities)
        val gage: TextView = view.findViewById(R.id.gage)
    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adView: RelativeLayout = view.findViewById(R.id.ad_view)
        val closeImageView: ImageView = view.findViewById(R.id.close_image_view)
    }

    companion object {

        /**
         * Only the fact that these two values differ matters. They select the layout in
         * onCreateViewHolder and the binder in onBindViewHolder.
         */
        private const val MONSTER_VIEW_TYPE = 2

        private const val AD_VIEW_TYPE = 1

    }
}
