/*
 * Relays UI signals between the first-view activity and its fragments, and merges header-video
 * sources. The public fire and set methods write to private trigger holders, which are exposed
 * only as read-only LiveData. Header videos flow from any source attached with addVideoSource into
 * videoData, until that source is detached with removeVideoSource.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData

@HiltViewModel
class FirstViewActivityViewModel @Inject constructor() : ViewModel() {

    /**
     * Public triggers are typed as LiveData so that only this view model's methods can emit on
     * them.
     */
    private val refreshTrigger = SingleEventMediatorLiveData<Unit>()
    val refreshTriggerData: LiveData<Unit> = refreshTrigger

    private val favoriteTrigger = SingleEventMediatorLiveData<Unit>()
    val favoriteTriggerData: LiveData<Unit> = favoriteTrigger

    private val bannerTrigger = SingleEventMediatorLiveData<Unit>()
    val bannerTriggerData: LiveData<Unit> = bannerTrigger

    private val visibleTrigger = SingleEventMediatorLiveData<Boolean>()
    val visibleTriggerData: LiveData<Boolean> = visibleTrigger

    private val videoMediator = MediatorLiveData<HeaderVideo?>()
    /**
     * One observer is shared by every source. MediatorLiveData throws only when a source is
     * re-added with a different observer, so re-adding the same source is ignored.
     */
    private val videoObserver = Observer<HeaderVideo?> {
        // With several sources attached, videoData holds whichever source emitted last.
        videoMediator.value = it
    }
    val videoData: LiveData<HeaderVideo?> = videoMediator

    fun addVideoSource(source: LiveData<HeaderVideo?>) {
        videoMediator.addSource(source, videoObserver)
    }

    fun removeVideoSource(source: LiveData<HeaderVideo?>) {
        videoMediator.removeSource(source)
    }

    fun fireRefreshTrigger() {
        // LiveData.setValue must run on the main thread, so every fire and set method here must be
        // called from it.
        refreshTrigger.value = Unit
    }

    fun fireBannerTrigger() {
        bannerTrigger.value = Unit
    }

    fun fireFavoriteTrigger() {
        favoriteTrigger.value = Unit
    }

    fun setVisibleTrigger(isVisible: Boolean) {
        visibleTrigger.value = isVisible
    }
}
