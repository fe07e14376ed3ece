/*
 * Loads a game's walkthroughs, flattens them into the row list the summary adapter shows, and
 * publishes the outcome as a Result through content. Each walkthrough's contents become rows
 * according to its pattern. Divider rows are inserted among list and two-column rows, and one ad
 * row follows the first list section. The subscription is kept in disposables and disposed when
 * the ViewModel is cleared.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary
import jp.veldalix.gamewith.domain.repository.WalkthroughRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult

import result.Result

@HiltViewModel
class WalkthroughSummaryViewModel @Inject constructor(
    private val walkthrughRepository: WalkthroughRepository
) : ViewModel() {
    private val mutableContent = MutableLiveData<Result<List<WalkthroughSummaryItem>>>()
    val content: LiveData<Result<List<WalkthroughSummaryItem>>> = mutableContent
    private val disposables = CompositeDisposable()

    fun fetchWalkthroughSummary(gameId: GameId) {
        walkthrughRepository.fetchWalkthroughs(gameId)
            .map { walkthroughs ->
                val itemList = mutableListOf<WalkthroughSummaryItem>()
                // 広告は最初のLISTの後にだけ入れる
                var isFirstList = true
                walkthroughs.forEach { walkthrough ->
                    // single viewはdividerなしで表示する
                    if (walkthrough.pattern == WalkthroughSummary.Pattern.SINGLE
                        && itemList.isNotEmpty() && itemList.last() is WalkthroughSummaryItem.DividerItem
                    ) {
                        // Only one trailing divider is dropped, and only if it is the very last
                        // row; after the ad row that follows the first list section, nothing is
                        // removed.
                        itemList.removeAt(itemList.lastIndex)
                    }
                    when (walkthrough.pattern) {
                        WalkthroughSummary.Pattern.LIST -> {
                            walkthrough.contents.forEachIndexed { index, content ->
                                itemList.add(WalkthroughSummaryItem.create(walkthrough.pattern, content))
                                // Every list entry gets a divider, and only the last one in the
                                // section is checked; three entries give unchecked, unchecked,
                                // checked.
                                itemList.add(
                                    WalkthroughSummaryItem.DividerItem(checked = index == walkthrough.contents.lastIndex)
                                )
                            }
                            // The ad follows the first LIST walkthrough even when it has no
                            // contents, since the flag is cleared either way.
                            if (isFirstList) {
                                itemList.add(WalkthroughSummaryItem.AdItem())
                                isFirstList = false
                            }
                        }
                        WalkthroughSummary.Pattern.TWO_COLUMN -> {
                            walkthrough.contents.forEachIndexed { index, content ->
                                itemList.add(WalkthroughSummaryItem.createTwoColumnItem(content, index))
                                val isNextLine = index % 2 == 1
                                // A divider closes each row of two: one goes after every odd
                                // index, plus one after a last index that is even. Five contents
                                // give dividers after 1, 3 and 4; four give them after 1 and 3.
                                if (isNextLine || (!isNextLine && index == walkthrough.contents.lastIndex)) {
                                    itemList.add(WalkthroughSummaryItem.DividerItem())
                                }
                            }
                        }
                        else -> {
                            walkthrough.contents.forEach { content ->
                                itemList.add(WalkthroughSummaryItem.create(walkthrough.pattern, content))
                            }
                        }
                    }
                }
                itemList.toList()
            }
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe {
                // LiveData.setValue must run on the main thread; the main-thread scheduler is what
                // singleToResult receives.
                mutableContent.value = it
            }.let {
                // Each call adds another subscription, and none is cancelled until onCleared.
                disposables.add(it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
