/*
 * List item that holds one ranked article and whether its row shows a border.
 * WalkthroughArticleViewHolder.bind reads both fields.
 */
package app.walkthrough.ranking

import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking.WalkthroughArticleRankingAdapter

class WalkthroughArticleItem(
    val rankingArticle: WalkthroughArticleRanking.Article,
    val showBorder: Boolean
) : WalkthroughArticleRankingAdapter.ListItem
