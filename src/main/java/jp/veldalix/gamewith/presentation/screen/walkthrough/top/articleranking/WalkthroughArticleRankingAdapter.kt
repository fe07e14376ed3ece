/*
 * Shows a game's walkthrough article ranking as a RecyclerView list that mixes article cards with
 * at most two native ad cards. updateRanking rebuilds the list: it clears the displayed items,
 * releases the previous ad items, turns each ranking entry into an article or ad item, and
 * refreshes the whole list. Ad items take their containers from adList in the order banners
 * appear. getItemViewType, onCreateViewHolder and onBindViewHolder all rely on the runtime class
 * of each entry in items. pauseAds, resumeAds and destroyAds act only on the ad items built by the
 * most recent updateRanking.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import app.databinding.ItemCardBinding
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead.TalraZoNativeAdContainer
import app.walkthrough.ranking.AdViewHolder
import app.walkthrough.ranking.WalkthroughArticleItem as WalkthroughArticleRankingArticleItem
import app.walkthrough.ranking.AdListItem as WalkthroughArticleRankingNativeAdItem
import app.walkthrough.ranking.WalkthroughArticleViewHolder

class WalkthroughArticleRankingAdapter internal constructor(
    context: Context,
    private var ranking: WalkthroughArticleRanking,
    private val onClickArticle: (WalkthroughArticleRanking.Article) -> Unit,
    private val adList: List<TalraZoNativeAdContainer>
) : RecyclerView.Adapter<WalkthroughArticleRankingAdapter.RankingViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ARTICLE = 1
        private const val VIEW_TYPE_AD = 2
    }

    /**
     * Marker type for entries in items; getItemViewType tells them apart by their concrete class,
     * not through this interface.
     */
    interface ListItem
    abstract class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val inflater = LayoutInflater.from(context)
    /**
     * Displayed entries in adapter order; getItemCount and all binding read from here.
     */
    private val items = mutableListOf<ListItem>()
    /**
     * Ad items built by the latest updateRanking, at most two; an ad's index here is also its
     * index into adList.
     */
    private val rankingAds = mutableListOf<WalkthroughArticleRankingNativeAdItem>()

    /**
     * destroyAds runs before the clear so the old ad items are still reachable when they are
     * processed.
     */
    private fun resetAds() {
        destroyAds()
        rankingAds.clear()
    }

    /**
     * Leaves rankingAds filled; only resetAds empties it.
     */
    fun destroyAds() {
        rankingAds.forEachIndexed { index, ad ->
            ad.adContainer.prefetch()
            Logger2.verbose("destroy ranking ad at position $index")
        }
    }

    fun pauseAds() {
        rankingAds.forEachIndexed { index, ad ->
            ad.pauseAd()
            Logger2.verbose("pause ranking ad at position $index")
        }
    }

    fun resumeAds() {
        rankingAds.forEachIndexed { index, ad ->
            ad.resumeAd()
            Logger2.verbose("resume ranking ad at position $index")
        }
    }

    /**
     * The old items and ads are dropped first, so a failure while mapping leaves an empty list
     * rather than a mix of old and new entries.
     */
    fun updateRanking(ranking: WalkthroughArticleRanking) {
        this.ranking = ranking
        items.clear()
        resetAds()
        if (ranking.items.isEmpty()) {
            return
        }

        val itemList = ranking.items.mapIndexed { position, item ->
            when (item) {
                is WalkthroughArticleRanking.Article -> WalkthroughArticleRankingArticleItem(item, shouldShowAdAt(ranking, position))
                is WalkthroughArticleRanking.BannerAd -> {
                    // 広告は最大2件まで
                    if (rankingAds.size < 2) {
                        // The first banner gets adList[0] and the second adList[1], because
                        // rankingAds.size grows by one with each ad added.
                        WalkthroughArticleRankingNativeAdItem(adList[rankingAds.size], shouldShowAdAt(ranking, position)).also { newItem ->
                            rankingAds.add(newItem)
                        }
                    } else {
                        null
                    }
                }
                else -> {
                    Logger2.verbose("### unknown ranking item:$item")
                    null
                }
            }
        }
        // Nulls from a third banner onward, or from unknown entry types, are dropped here.
        items.addAll(itemList.filterNotNull())
        notifyDataSetChanged()
    }

    /**
     * Returns the flag passed to each built item. Example with eight entries and no ten-article
     * rule: position 5 gives (5+1)%6 == 0, so false; position 7 is the last index, so false;
     * position 3 gives true.
     */
    private fun shouldShowAdAt(ranking: WalkthroughArticleRanking, position: Int): Boolean {
        return when {
            ranking.hasTenOrMoreArticles() -> true
            // itemCount reads items, which updateRanking has just cleared, so during that call it
            // is 0 and this branch does not apply.
            itemCount > 6 -> true
            // 6件ごとの位置では false
            (position + 1) % 6 == 0 -> false
            // 最後のアイテムでは false
            ranking.items.lastIndex == position -> false
            else -> true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        return when (viewType) {
            VIEW_TYPE_ARTICLE -> {
                WalkthroughArticleViewHolder(ItemCardBinding.inflate(inflater, parent, false), onClickArticle)
            }
            VIEW_TYPE_AD -> {
                AdViewHolder(CardItemBinding.inflate(inflater, parent, false))
            }
            else -> {
                error("unknown view type. viewType:$viewType items:$items")
            }
        }
    }

    /**
     * The casts hold only while getItemViewType and onCreateViewHolder keep the same
     * class-to-holder pairing.
     */
    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        if (holder is WalkthroughArticleViewHolder) {
            holder.bind(items[position] as WalkthroughArticleRankingArticleItem)
        } else if (holder is AdViewHolder) {
            holder.bind(items[position] as WalkthroughArticleRankingNativeAdItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any entry that is neither an article nor an ad item throws instead of falling back to a
     * default view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is WalkthroughArticleRankingArticleItem -> VIEW_TYPE_ARTICLE
            is WalkthroughArticleRankingNativeAdItem -> VIEW_TYPE_AD
            else -> error("unknown view type. position:$position items:$items")
        }
    }
}
