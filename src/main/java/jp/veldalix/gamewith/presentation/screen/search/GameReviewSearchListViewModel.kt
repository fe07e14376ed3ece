/*
 * Backs the game review search screen. Search paging and result tracking go through the base class
 * hooks, while loadPlatformSearchList streams game platform data from gameDbRepository into a
 * LiveData that the fragment observes. Subscriptions collect in one CompositeDisposable, which is
 * disposed when the ViewModel is cleared.
 */
package jp.veldalix.gamewith.presentation.screen.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import app.model.article.SearchItem

@HiltViewModel
class GameReviewSearchListViewModel @Inject constructor(
    tracking: Tracking,
    private val gameDbRepository: GameDbRepository,
    private val articleRepository: ArticleRepository
) : BaseSearchListViewModel(tracking) {

    private val liveData = MutableLiveData<MultiplePlatformSearchListEntity?>()
    private val disposables = CompositeDisposable()

    override val screenName: String = ""

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Delegates each page request to articleRepository with the keyword and the last pagination
     * item.
     */
    override fun requestPage(
        keyword: String,
        latestPagination: SearchItem
    ) = articleRepository.searchGameReviewArticle(keyword, latestPagination)

    override fun trackSearchResults(keyword: String, count: Int) {
        tracking.event().trackGameExploreSearch(keyword, bottomTab, count)
    }

    override val keyword: String = "ゲーム探す"

    fun loadPlatformSearchList() {
        // Each call adds another subscription, and all are kept until onCleared. Values are
        // delivered on the main thread because LiveData.value may only be set there, and an error
        // is only logged, so the LiveData keeps its last value.
        disposables.add(
            gameDbRepository.games
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { liveData.value = it },
                    { throwable -> Logger2.logThrowable(throwable) }
                )
        )
    }

    fun getLiveData(): LiveData<MultiplePlatformSearchListEntity?> {
        return liveData
    }
}
