/*
 * Loads walkthrough announcements and exposes them as LiveData, along with a one-shot refresh
 * signal and the last announcement marked as read. A remote badge fetch and a local notifications
 * fetch both write the same announcement state, so whichever result arrives last is shown. As a
 * lifecycle observer, it reloads the local list on each resume and whenever an update event
 * arrives on the bus. Rx work is collected in one composite that is cleared with the view model.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.bus.UpdateWalkthroughAnnouncementEvent
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import result.Result
import walkthrough.WalkthroughAnnouncement

@HiltViewModel
class WalkthroughAnnouncementViewModel @Inject constructor(private val notificationsRepository: NotificationsRepository) :
    ViewModel(),
    DefaultLifecycleObserver {

    /**
     * Holds loading, success or failure; each fetch overwrites it without merging.
     */
    private val mutableAnnouncementState = MutableLiveData<Result<List<WalkthroughAnnouncement>>>()
    val announcementState: LiveData<Result<List<WalkthroughAnnouncement>>> = mutableAnnouncementState

    private val mutableUpdatedAnnouncement = MutableLiveData<WalkthroughAnnouncement>()
    val updatedAnnouncement: LiveData<WalkthroughAnnouncement> = mutableUpdatedAnnouncement

    private val disposables = CompositeDisposable()
    /**
     * Fired only by the badge fetch, and only when its boolean flag is false.
     */
    private val mutableRefreshEvent = SingleEventMediatorLiveData<Unit>()
    val refreshEvent: LiveData<Unit> = mutableRefreshEvent

    fun fetchWalkthroughAnnouncement() {
        // Loading is set synchronously before the request, so observers see it even if the fetch
        // fails at once.
        mutableAnnouncementState.value = Result.loading()
        notificationsRepository.fetchBadges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    mutableAnnouncementState.value = Result.success(result.first)
                    // Emit a refresh event when the second flag is false
                    if (!result.second) {
                        mutableRefreshEvent.setValue(Unit)
                    }
                },
                { error ->
                    Logger2.logThrowable(error)
                    mutableAnnouncementState.value = Result.failure(error)
                }
            )
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing here stops callbacks from writing LiveData after the view model is gone. The
        // bus subscription is not in this composite; onDestroy releases it.
        disposables.clear()
    }

    private fun fetchLocalWalkthroughAnnouncement() {
        notificationsRepository.fetchNotifications()
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe { mutableAnnouncementState.value = it }
            .also { disposables.add(it) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registered under this instance with addToBus so that Bus.unregister in onDestroy can
        // release it.
        Bus.subject.ofType(UpdateWalkthroughAnnouncementEvent::class.java)
            .subscribe { fetchLocalWalkthroughAnnouncement() }
            .also { it.addToBus(this) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Bus.unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reloads the local list on every resume without setting a loading state first.
        fetchLocalWalkthroughAnnouncement()
    }

    fun updateWalkthroughAnnouncementRead(announcement: WalkthroughAnnouncement) {
        notificationsRepository.markAsRead(announcement)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The caller's object is changed in place, and only after markAsRead succeeds.
                    // On failure the error is just logged and updatedAnnouncement is left
                    // unchanged.
                    announcement.isRead = true
                    mutableUpdatedAnnouncement.value = announcement
                },
                { Logger2.logThrowable(it) }
            )
            .also { disposables.add(it) }
    }
}
