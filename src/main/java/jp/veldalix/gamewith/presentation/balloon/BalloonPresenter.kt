/*
 * Fetches a walkthrough article for a URL and passes its OGP data to the attached BalloonView
 * under a tab key. Subscriptions are collected so dispose can cancel them.
 */
package jp.veldalix.gamewith.presentation.balloon

import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import result.Result

class BalloonPresenter @Inject constructor(private val articleRepository: ArticleRepository) {
    /**
     * attachView must be called before any fetch result arrives, or reading this lateinit field
     * throws.
     */
    private lateinit var balloonView: BalloonView

    private val disposables: CompositeDisposable = CompositeDisposable()

    fun attachView(balloonView: BalloonView) {
        this.balloonView = balloonView
    }

    fun dispose() {
        // clear disposes pending fetches but leaves the composite usable for later calls.
        disposables.clear()
    }

    fun showOgpImage(tabKey: String, url: Uri) {
        // URLs that are not valid walkthrough article URLs are skipped without a fetch.
        WalkthroughArticleUrl.factory.createIfValid(url)?.also { articleUrl ->
            val disposable = articleRepository.fetchWalkthroughArticle(articleUrl).singleToResult(AndroidSchedulers.mainThread()).subscribe { result ->
                if (result is Result.Success) {
                    // Failed results and OGP values other than OGP.Values are ignored, so no
                    // balloon is registered for them.
                    val article = result.data.first
                    val ogp = article.ogp
                    if (ogp is OGP.Values) {
                        balloonView.registerBalloon(tabKey, url, ogp)
                    }
                }
            }
            disposables.add(disposable)
        }
    }
}
