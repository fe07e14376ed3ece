/*
 * Parcelable ranking list whose items mix numbered walkthrough articles with banner-ad slots
 * through a shared Item interface, plus an optional link to the full ranking page.
 */
package jp.veldalix.gamewith.domain.model.walkthrough

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import kotlinx.parcelize.Parcelize

@Parcelize
class WalkthroughArticleRanking(
        val items: List<Item>,
        val url: OfficialWebPageUrl? = null
) : ValueObject, Parcelable {
    /**
     * Marker type letting Article and BannerAd share one list, so ads can sit between ranked
     * articles.
     */
    interface Item : ValueObject, Parcelable

    @Parcelize
    class Article(
            val rankingNumber: RankingNumber,
            val article: WalkthroughArticle
    ) : Item {
        @Parcelize
        class RankingNumber(val number: Int) : ValueObject, Parcelable
    }

    @Parcelize
    class BannerAd : Item, ValueObject

    /**
     * Counts only Article entries and ignores banners: 10 articles plus 2 banners gives true,
     * while 9 articles plus 3 banners (12 items) gives false.
     */
    fun hasTenOrMoreArticles(): Boolean {
        return items.count { item -> item is Article } >= 10
    }

    companion object
}
