/*
 * Adapts a WalkthroughArticleRanking into a flat row list for a RecyclerView: a title row, article
 * and banner-ad rows in ranking order, and an optional more-ranking row. setRanking rebuilds the
 * rows and notifies the view. getItemViewType maps each row class to a number from 0 to 3;
 * onCreateViewHolder inflates the matching binding for that number, and onBindViewHolder casts the
 * row to the holder's item type. Banner-ad rows are also kept in a second list so the host can
 * pause, resume and destroy them, and setRanking detaches and destroys the previous ads before it
 * creates new ones.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.veldalix.gamewith.databinding.ItemWalkthroughArticleRankingArticleBinding
import jp.veldalix.gamewith.databinding.ItemWalkthroughArticleRankingBannerAdBinding
import jp.veldalix.gamewith.databinding.ItemWalkthroughArticleRankingMoreRankingBinding
import jp.veldalix.gamewith.databinding.ItemWalkthroughArticleRankingTitleBinding
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.legacy.common.CrashReporter
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.ArticleViewHolder
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.BannerAdViewHolder
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.MoreRankingViewHolder
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.TitleViewHolder
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.WalkthroughArticleRankingArticleItem
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.WalkthroughArticleRankingBannerAdItem
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.WalkthroughArticleRankingMoreRankingItem
import jp.veldalix.gamewith.presentation.screen.walkthrough.articleranking.item.WalkthroughArticleRankingTitleItem

/**
 * The constructor only stores ranking, so the list stays empty and getItemCount is 0 until
 * setRanking is called.
 */
class WalkthroughArticleRankingAdapter(
    private val context: Context,
    private var ranking: WalkthroughArticleRanking,
    private val onClickArticle: (WalkthroughArticleRanking.Article) -> Unit,
    private val onClickMoreRanking: (WalkthroughArticleRanking) -> Unit
) : RecyclerView.Adapter<WalkthroughArticleRankingAdapter.BaseViewHolder<*>>() {
    /**
     * Marker type for rows. getItemViewType accepts only four concrete kinds and throws for any
     * other.
     */
    interface ListItem

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Display order: an adapter position indexes straight into this list.
     */
    private val items = mutableListOf<ListItem>()
    /**
     * Ads created by the latest setRanking, in creation order, so each entry's index equals the
     * adIndex it was built with.
     */
    private val bannerAdItems = mutableListOf<WalkthroughArticleRankingBannerAdItem>()

    abstract class BaseViewHolder<T : ListItem>(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = items.size

    /**
     * These numbers must match getItemViewType. Any other value throws IllegalStateException
     * through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            0 -> TitleViewHolder(
                ItemWalkthroughArticleRankingTitleBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            1 -> ArticleViewHolder(
                ItemWalkthroughArticleRankingArticleBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                onClickArticle
            )
            2 -> BannerAdViewHolder(
                ItemWalkthroughArticleRankingBannerAdBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            3 -> MoreRankingViewHolder(
                ItemWalkthroughArticleRankingMoreRankingBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ), onClickMoreRanking
            )
            else -> error("unknown view type. viewType:$viewType items:$items")
        }
    }

    /**
     * Both the holder and the row type come from getItemViewType, so the casts agree. A holder of
     * any other class falls through the when and is left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(items[position] as WalkthroughArticleRankingTitleItem)
            is ArticleViewHolder -> holder.bind(items[position] as WalkthroughArticleRankingArticleItem)
            is BannerAdViewHolder -> holder.bind(items[position] as WalkthroughArticleRankingBannerAdItem)
            is MoreRankingViewHolder -> holder.bind(items[position] as WalkthroughArticleRankingMoreRankingItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is WalkthroughArticleRankingTitleItem -> 0
            is WalkthroughArticleRankingArticleItem -> 1
            is WalkthroughArticleRankingBannerAdItem -> 2
            is WalkthroughArticleRankingMoreRankingItem -> 3
            else -> error("unknown view type. position:$position items:$items")
        }
    }

    fun getRanking() = ranking

    fun getItems(): List<ListItem> = items
    fun getItem(position: Int) = items[position]

    // True when the given item is the last article or banner ad in the list
    fun isLastAdOrArticle(articleItem: ListItem) =
        items.lastOrNull { it is WalkthroughArticleRankingArticleItem || it is WalkthroughArticleRankingBannerAdItem } == articleItem

    fun setRanking(ranking: WalkthroughArticleRanking) {
        this.ranking = ranking

        // Clearing happens before the empty check, so an empty ranking leaves no rows and no live
        // ads.
        items.clear()
        removeAdViews()

        if (ranking.items.isEmpty()) {
            return
        }

        // Counts the ads that are kept. With three BannerAd entries, the first two become rows
        // with indices 0 and 1, and the third maps to null and is dropped, so the surrounding
        // articles keep their order.
        var adIndex = 0
        items.add(WalkthroughArticleRankingTitleItem())
        items.addAll(
            ranking.items
                .mapNotNull {
            when (it) {
                is WalkthroughArticleRanking.Article -> WalkthroughArticleRankingArticleItem(it)
                is WalkthroughArticleRanking.BannerAd -> {
                    // At most two banner ads are shown
                    if (adIndex < 2) {
                        WalkthroughArticleRankingBannerAdItem(context, adIndex) {
                            notifyItemChanged(items.indexOf(it))
                        }.also {
                            bannerAdItems.add(it)
                            adIndex++
                        }
                    } else {
                        null
                    }
                }
                else -> {
                    // Unknown entry kinds are logged and skipped instead of failing the whole
                    // rebuild.
                    CrashReporter.log("### unknown ranking item:$it")
                    null
                }
            }
        })

        // The more-ranking row always comes last, after every article and ad.
        if (ranking.hasMore) {
            items.add(WalkthroughArticleRankingMoreRankingItem(ranking))
        }

        // Ads start only after the whole list is built.
        bannerAdItems.forEachIndexed { index, item ->
            item.resume()
            CrashReporter.log("start new ranking ad at position $index")
        }

        // The whole list was replaced, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged()
    }

    /**
     * Each ad view is removed from its current parent before the ad is destroyed. Clearing the
     * list afterwards means pauseAds and resumeAds no longer reach the old ads.
     */
    private fun removeAdViews() {
        bannerAdItems
            .filter { it.adView.parent != null }
            .forEach {
                (it.adView.parent as ViewGroup).removeView(it.adView)
            }

        destroyAds()
        bannerAdItems.clear()
    }

    /**
     * Works only on ads from the latest setRanking and does nothing when there are none.
     */
    fun pauseAds() {
        bannerAdItems.forEachIndexed { index, item ->
            item.pause()
            CrashReporter.log("pause ranking ad at position $index")
        }
    }

    fun resumeAds() {
        bannerAdItems.forEachIndexed { index, item ->
            item.resume()
            CrashReporter.log("resume ranking ad at position $index")
        }
    }

    /**
     * Leaves bannerAdItems as it is. Only removeAdViews clears the list, right after calling this.
     */
    fun destroyAds() {
        bannerAdItems.forEachIndexed { index, item ->
            item.destroy()
            CrashReporter.log("destroy ranking ad at position $index")
        }
    }
}
