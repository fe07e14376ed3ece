/*
 * Converts network API entities for the walkthrough top screen, article rankings, keyword search
 * pages and an article's first view into domain models. Each public function takes one decoded
 * entity and passes its nested parts to private extension converters. Most converters turn a null
 * or empty input into an empty model. Entries whose URL or thumbnail is rejected by
 * toOfficialWebPageUrl or toThumbnailUrl are dropped. The object has no fields, so calls share no
 * state and can come in any order.
 */
package jp.veldalix.gamewith.infra.repository.article

import android.net.Uri
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl.factory.toOfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.walkthrough.GlobalMenu
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughNotification
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughTop
import jp.veldalix.gamewith.domain.model.webpage.Title
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.Announcement
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.Thumbnail.Url.Companion.toThumbnailUrl
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.infra.datasource.network.search.entity.SearchGameReviewArticleApiEntity
import jp.veldalix.gamewith.infra.datasource.network.search.entity.SearchWalkthroughArticleApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.ArticleFirstViewApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.ArticleRankingApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.HeaderVideoEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughTopApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticlesObjectType
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.InsertionType
import app.model.article.SearchArticle
import app.model.article.SearchItem

@Suppress("unused")
object WalkthroughMapper {
    /**
     * Assembles the top screen from six independently converted parts. A missing cover image or
     * article list URL becomes Uri.EMPTY instead of null, while a missing header video stays null.
     */
    fun toWalkthroughTop(entity: WalkthroughTopApiEntity): WalkthroughTop {
        return WalkthroughTop(
            entity.coverImageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
            entity.announcements.toWalkthroughNotification(),
            entity.globalMenu.toGlobalMenu(),
            entity.articleRanking.toArticleRanking(),
            entity.articleListUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
            entity.headerVideo.toHeaderVideo()
        )
    }

    /**
     * A null list and an empty list both give an empty notification. Otherwise every announcement
     * is mapped one-to-one in list order, with none filtered out.
     */
    private fun List<WalkthroughTopApiEntity.AnnouncementEntity>?.toWalkthroughNotification(): WalkthroughNotification {
        if (this == null) {
            return WalkthroughNotification(emptyList())
        }
        if (this.isEmpty()) {
            return WalkthroughNotification(emptyList())
        }
        return WalkthroughNotification(this.map { it.toNotificationItem() })
    }

    private fun WalkthroughTopApiEntity.AnnouncementEntity.toNotificationItem(): WalkthroughNotification.Item {
        val text = WalkthroughNotification.Item.Text(text)
        val url = Uri.parse(url)
        // Unlike the ranking and menu converters, an announcement is not dropped over its URL or
        // thumbnail; both are parsed from the strings as given.
        val thumbnail = Thumbnail.fromString(thumbnailImageUrl)
        return WalkthroughNotification.Item(text, url, thumbnail)
    }

    /**
     * With no ranking entity, the one-argument constructor is used, so no ranking URL is supplied.
     */
    private fun WalkthroughTopApiEntity.ArticleRankingEntity?.toArticleRanking(): WalkthroughArticleRanking {
        if (this == null) {
            return WalkthroughArticleRanking(emptyList())
        }
        return WalkthroughArticleRanking(
            articles.toRankingArticles(),
            url.toOfficialWebPageUrl()
        )
    }

    /**
     * Works in two passes: the first numbers the article entries, and the second builds items in
     * the original order with banners interleaved.
     */
    private fun List<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity>?.toRankingArticles(): List<WalkthroughArticleRanking.Item> {
        if (this == null) {
            return emptyList()
        }
        // Ranking numbers count only article entries, in list order
        val rankingArticleToNumberMap =
            mutableMapOf<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity, Int>()
        // Only Id1 entries that carry an article get a number, so insertions never use up a rank.
        // For example, [article A, banner, article B] numbers A as 1 and B as 2.
        this.forEach {
            if (it.typeId == ArticlesObjectType.Id1 && it.article != null) {
                // The next rank is the map's current size plus one. Numbers are fixed before any
                // article is validated, so if A is later dropped for a bad URL, B still shows rank
                // 2.
                rankingArticleToNumberMap[it.article] = rankingArticleToNumberMap.size + 1
            }
        }
        // mapNotNull keeps list order and removes entries of other types, entries missing their
        // payload, and entries whose conversion returns null.
        return this.mapNotNull {
            when (it.typeId) {
                ArticlesObjectType.Id1 -> it.article?.toRankedArticle(rankingArticleToNumberMap)
                ArticlesObjectType.Id2 -> it.insertion?.toBannerAd()
                else -> null
            }
        }
    }

    /**
     * Only Id1 insertions become a banner ad, and Unknown ones are skipped. The when has no else
     * branch, so any new InsertionType value needs its own branch here.
     */
    private fun WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.toBannerAd(): WalkthroughArticleRanking.BannerAd? {
        return when (typeId) {
            InsertionType.Id1 -> WalkthroughArticleRanking.BannerAd()
            InsertionType.Unknown -> null
        }
    }

    private fun WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity.toRankedArticle(
        rankingArticleToNumberMap: Map<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity, Int>
    ): WalkthroughArticleRanking.Article? {
        // Returns null when the article was not numbered in the first pass of toRankingArticles.
        val rank =
            rankingArticleToNumberMap[this] ?: return null
        // A URL rejected by toOfficialWebPageUrl or a thumbnail rejected by toThumbnailUrl removes
        // the whole ranked entry.
        val url = url.toOfficialWebPageUrl() ?: return null
        val thumbnail = thumbnailImageUrl.toThumbnailUrl() ?: return null
        val walkthroughArticle = WalkthroughArticle(
            url = url,
            title = Title(title),
            thumbnail = thumbnail,
            updatedAt = Timestamp.fromSeconds(updatedAt)
        )
        return WalkthroughArticleRanking.Article(
            WalkthroughArticleRanking.Article.RankingNumber(rank),
            walkthroughArticle
        )

    }

    /**
     * A null or empty list gives an empty menu. Otherwise items keep their order, and any item
     * whose URL is rejected is left out.
     */
    private fun List<WalkthroughTopApiEntity.GlobalMenuEntity>?.toGlobalMenu(): GlobalMenu {
        if (this == null) {
            return GlobalMenu(emptyList())
        }
        if (this.isEmpty()) {
            return GlobalMenu(emptyList())
        }
        return GlobalMenu(this.mapNotNull { it.toGlobalMenuItem() })
    }

    private fun WalkthroughTopApiEntity.GlobalMenuEntity.toGlobalMenuItem(): GlobalMenu.Item? {
        // Only the URL can remove a menu item; the thumbnail string goes to Thumbnail.fromString
        // without a check here.
        val url = url.toOfficialWebPageUrl() ?: return null
        return GlobalMenu.Item(
            GlobalMenu.Item.Title(title),
            url,
            Thumbnail.fromString(thumbnailImageUrl)
        )
    }

    /**
     * Shared by the top screen and the first view. A null entity yields no header video, and each
     * video is copied one-to-one by its id and URL.
     */
    private fun HeaderVideoEntity?.toHeaderVideo(): HeaderVideo? {
        if (this == null) {
            return null
        }
        val videos =
            this.videos.map { HeaderVideo.Video(it.videoId, it.videoUrl) }
        return HeaderVideo(
            this.adId,
            this.adTitle,
            this.adDescription,
            this.adIconUrl,
            this.adUrl,
            this.maxDisplayTimesPerDay,
            videos
        )
    }

    /**
     * Follows the same rule as ranked articles: entries with a rejected URL or thumbnail are
     * skipped, and survivors keep their order. No ranking numbers are assigned on this path.
     */
    fun toArticleList(entity: ArticleRankingApiEntity): List<WalkthroughArticle> {
        return entity.articles.map {
            val url = it.url.toOfficialWebPageUrl() ?: return@map null
            val thumbnail = it.thumbnailImageUrl.toThumbnailUrl() ?: return@map null
            WalkthroughArticle(
                url = url,
                title = Title(it.title),
                thumbnail = thumbnail,
                updatedAt = it.updatedAt.let { datetime -> Timestamp.fromSeconds(datetime) }
            )
        }.filterNotNull()
    }

    /**
     * The new page id is the previous page's id plus one, so a previous page 3 gives 4. The prev
     * and next paging values pass through unchanged for the caller's paging.
     */
    fun toGameReviewPage(
        prevPage: SearchItem,
        entity: SearchGameReviewArticleApiEntity
    ): SearchItem.ItemPair {
        return SearchItem.ItemPair(
            prevPage.itemId.value + 1,
            entity.result.map {
                SearchArticle(
                    articleId = it.id,
                    title = it.title,
                    url = Uri.parse(it.url),
                    thumbnail = SearchArticle.Thumbnail2(it.image.square, it.image.rectangle),
                    updated = Timestamp.fromSeconds(it.updatedAt)
                )
            },
            entity.paging.prev,
            entity.paging.next
        )
    }

    /**
     * Mirrors toGameReviewPage for walkthrough search results, with the same page numbering and
     * article mapping.
     */
    fun toWalkthroughSearchPage(
        prevPage: SearchItem,
        entity: SearchWalkthroughArticleApiEntity
    ): SearchItem.ItemPair {
        return SearchItem.ItemPair(
            prevPage.itemId.value + 1,
            entity.result.map {
                SearchArticle(
                    articleId = it.id,
                    title = it.title,
                    url = Uri.parse(it.url),
                    thumbnail = SearchArticle.Thumbnail2(it.image.square, it.image.rectangle),
                    updated = Timestamp.fromSeconds(it.updatedAt)
                )
            },
            entity.paging.prev,
            entity.paging.next
        )
    }

    fun toFirstView(entity: ArticleFirstViewApiEntity): Pair<WalkthroughArticle, HeaderVideo?> {
        val tmpFirstView = entity.firstView
        // Unlike the list converters, which drop entries, a first view whose webview URL is not
        // official throws IllegalStateException, and the message includes the rejected value.
        val tmpWebPageUrl =
            OfficialWebPageUrl.createIfOfficial(tmpFirstView.webViewUrl)
                ?: throw IllegalStateException("[FirstViewEntity.webview_url] is not official web page url. value:${tmpFirstView.webViewUrl}")
        val tmpWalkthroughArticle = WalkthroughArticle(
            url = tmpWebPageUrl,
            title = Title(tmpFirstView.title),
            ogp = OGP.Values(OGP.Values.Image(tmpFirstView.ogp.ogImageUrl)),
            announcement =
            tmpFirstView.announcement?.let {
                Announcement.Values(
                    Announcement.Values.Title(it.title),
                    Announcement.Values.Body(it.body),
                    it.url
                )
            }
                ?: Announcement.Empty,
            game = entity.game?.let { WalkthroughArticle.Game(it.id, it.name) }
        )
        // The header video comes from the same converter as the top screen, so its null handling
        // is the same.
        val headerVideo = entity.headerVideo.toHeaderVideo()
        return tmpWalkthroughArticle to headerVideo
    }
}
