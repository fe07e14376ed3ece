/*
 * Loads announcement notifications from the repository into LiveData and turns taps on them into
 * URLs to open. Refresh, retry and reload all start the same load, and each load adds a new
 * subscription to a shared disposable set that is disposed when the view model is cleared. A
 * tapped notification's URL is tried first as an official web page, then as a profile URL.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import notification.Notification
import result.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.ProfileUrl

@HiltViewModel
class AnnouncementNotificationsViewModel @Inject constructor(
    private val notificationsRepository: NotificationsRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val notifications = MutableLiveData<Result<List<Notification>>>()
    val getNotifications get() = notifications as LiveData<Result<List<Notification>>>

    /**
     * Typed Any because it can carry either an official page or a profile URL, so observers must
     * check which one they got.
     */
    private val openedUrl = MutableLiveData<Any>()
    val getOpenedUrl get() = openedUrl as LiveData<Any>

    private fun loadNotifications() {
        val disposable = notificationsRepository.fetchSettings()
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe {
                // Setting value is only allowed on the main thread, which is why the main-thread
                // scheduler is passed above.
                notifications.value = it
            }
        disposables.add(disposable)
    }

    private fun handleLink(url: Notification.NotificationUrl) {
        OfficialWebPageUrl.createIfOfficialString(url.value)?.let {
            openedUrl.value = it
            return
        }

        // Reached only when the URL is not an official page; if this also fails, nothing is
        // emitted.
        ProfileUrl.fromString(url.value)?.let {
            openedUrl.value = it
            return
        }
    }

    fun onNotificationClick(item: Notification) {
        handleLink(item.url)
    }

    fun refresh() {
        loadNotifications()
    }

    fun retry() {
        loadNotifications()
    }

    fun reload() {
        loadNotifications()
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}
