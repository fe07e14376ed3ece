/*
 * Loads news for the widget's "view more" screen and exposes the outcome as a Result through
 * LiveData. loadNews reads the enabled platform ids from AppConfig and calls the repository with
 * 50 and those ids. The outcome is delivered on the main thread. Subscriptions are collected so
 * that onCleared can dispose of them.
 */
package jp.veldalix.gamewith.presentation.widget.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import jp.veldalix.gamewith.internal.preferences.AppConfig

@HiltViewModel
class NewsWidgetViewMoreViewModel
@Inject
constructor(
  private val repository: GameDbRepository,
  ) : ViewModel() {
  private val disposables = CompositeDisposable()

  private val newsLive = MutableLiveData<Result<List<News>>>()
  val news: LiveData<Result<List<News>>> get() = newsLive

  // Calls are not deduplicated: each one adds a subscription, and whichever result arrives last is
  // the value observers see.
  fun loadNews() {
    val pids: List<Int> = AppConfig.NewsWidgetPlatformSetting.getEnabledPlatformIds()

    disposables.add(
      repository.savePlayLists(50, pids)
        .singleToResult(AndroidSchedulers.mainThread())
        .subscribe { newsLive.value = it }
    )
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing stops pending requests from writing to newsLive after the ViewModel is gone.
    disposables.dispose()
  }

  companion object
}
