/*
 * Ranking list item that carries an ad container and a divider flag. pauseAd detaches the
 * container's current state and resumeAd attaches it. Both do nothing while that state is null.
 */
package app.walkthrough.ranking

import jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead.TalraZoNativeAdContainer
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking.WalkthroughArticleRankingAdapter

internal class AdListItem(
    val adContainer: TalraZoNativeAdContainer,
    val showBorder: Boolean
) : WalkthroughArticleRankingAdapter.ListItem {

    fun pauseAd() {
        adContainer.state?.detach()
    }

    fun resumeAd() {
        adContainer.state?.attach()
    }
}
