/*
 * Drives an SNS notifications screen: it emits the configured server address as a URL to load, and
 * it sorts the URLs the screen asks about. A load happens on refresh or retry, or when the view
 * becomes visible and the fetched history has at least one entry; fetch errors are only logged.
 * All subscriptions share one disposable set that is disposed when the view model is cleared.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.sns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.preferences.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.ProfileLinkMatcher
import app.profile.SnsLinkMatcher
import app.profile.SnsUrl

@HiltViewModel
class SnsNotificationsViewModel @Inject constructor(
    private val notificationsRepository: NotificationsRepository
) : ViewModel() {

    /**
     * Being a data class does not stop LiveData from emitting an equal value again.
     */
    data class LoadUrlParam constructor(val url: SnsUrl)

    private val disposables = CompositeDisposable()

    private val loadUrl = MutableLiveData<LoadUrlParam>()
    val getLoadUrl get() = loadUrl as LiveData<LoadUrlParam>

    private val openedUrl = MutableLiveData<Any>()
    val getOpenedUrl get() = openedUrl as LiveData<Any>

    private fun loadServerUrl() {
        loadUrl.value = LoadUrlParam(
            SnsUrl.fromString(AppConfig.AppApiServerUrlConfig.getServerUrl())
        )
    }

    /**
     * Returns true only for official web pages, after emitting them. Profile and SNS links are
     * matched first and return false, as does any other URL.
     */
    private fun handleUrl(url: String): Boolean {
        if (ProfileLinkMatcher.matches(url)) {
            return false
        }

        if (SnsLinkMatcher.matches(url)) {
            return false
        }

        OfficialWebPageUrl.createIfOfficialString(url)?.let {
            openedUrl.value = it
            return true
        }

        return false
    }

    fun refresh() {
        loadServerUrl()
    }

    fun retry() {
        loadServerUrl()
    }

    fun onViewVisible() {
        val disposable = notificationsRepository.fetchHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A zero count leaves the current URL unchanged.
                if (it.count > 0) {
                    loadServerUrl()
                }
            }, { Logger2.logThrowable(it) })
        disposables.add(disposable)
    }

    fun shouldOverrideUrl(url: String): Boolean {
        return handleUrl(url)
    }

    override fun onCleared() {
        disposables.dispose()

        super.onCleared()
    }
}
