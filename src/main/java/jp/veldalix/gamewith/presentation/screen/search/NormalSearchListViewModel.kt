/*
 * Configures the base search list with a fixed keyword and an empty screen name. Each page is
 * fetched through the repository's walkthrough article search. Result counts are reported to
 * tracking together with bottomTab.
 */
package jp.veldalix.gamewith.presentation.screen.search

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.tracking.Tracking
import app.model.article.SearchItem
import io.reactivex.Single

@HiltViewModel
class NormalSearchListViewModel @Inject constructor(
    tracking: Tracking,
    private val articleRepository: ArticleRepository
) : BaseSearchListViewModel(tracking) {
    override val screenName: String = ""

    /**
     * A getter that returns the same constant on every read, not a value taken from user input.
     */
    override val keyword: String
        get() = "ゲーム攻略"

    override fun requestPage(keyword: String, latestPagination: SearchItem): Single<SearchItem> {
        // Passes null as the second argument and forwards the latest pagination item unchanged.
        return articleRepository.searchWalkthroughArticle(keyword, null, latestPagination)
    }

    override fun trackSearchResults(keyword: String, count: Int) {
        tracking.event().trackWalkthroughSearch(keyword, bottomTab, resultCount = count)
    }
}
