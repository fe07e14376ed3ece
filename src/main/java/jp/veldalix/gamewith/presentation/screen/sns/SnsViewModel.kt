/*
 * Holds state for the SNS screen: earn-point events, a title, and per-game follower-only flags. At
 * construction it subscribes to the repository's earn-point stream, delivers values on the main
 * thread into single-event live data, and logs errors; onCleared disposes that subscription. The
 * flags are loaded from SnsFollowerOnlyState in onCreate and written back as plain booleans in
 * onStop, so this only persists them if it is added as a lifecycle observer.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.preferences.AppConfig.SnsFollowerOnlyState

@HiltViewModel
class SnsViewModel @Inject constructor(
    private val repository: EarnPointRepository
) : ViewModel(),
    DefaultLifecycleObserver {
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val eventLiveData = SingleEventMediatorLiveData<Boolean>()
    /**
     * Keyed by game id; views attach property-change callbacks to these objects to react when a
     * flag flips.
     */
    private val followerOnlyFlags: HashMap<String, ObservableBoolean> = hashMapOf()
    private val titleData: MutableLiveData<String> = MutableLiveData()
    val titles: LiveData<String> = titleData

    val isPointEarnable: Boolean
        get() = repository.isEnabled

    val eventData: LiveData<Boolean>
        get() = eventLiveData

    init {
        disposables.add(
            repository.observeEarnPoints()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    eventLiveData.setValue(it)
                }, {
                    Logger2.logThrowable(it)
                })
        )
    }

    /**
     * Does nothing for an id with no flag yet, so getFollowerOnlyFlag must have created it first.
     */
    fun addFollowerOnlyCallback(gameId: String, callback: Observable.OnPropertyChangedCallback) {
        followerOnlyFlags[gameId]?.addOnPropertyChangedCallback(callback)
    }

    fun getFollowerOnlyFlag(gameId: String): ObservableBoolean {
        // A missing flag starts true only for an empty id, e.g. "" gives true and "123" gives
        // false. It is stored so later calls share the same object.
        return followerOnlyFlags[gameId] ?: ObservableBoolean(gameId.isEmpty()).also {
            followerOnlyFlags[gameId] = it
        }
    }

    fun removeFollowerOnlyCallback(gameId: String, callback: Observable.OnPropertyChangedCallback) {
        followerOnlyFlags[gameId]?.removeOnPropertyChangedCallback(callback)
    }

    /**
     * Removes the callback from every flag, for a caller that registered it under several ids.
     */
    fun removeAllCallbacks(callback: Observable.OnPropertyChangedCallback) {
        followerOnlyFlags.values.forEach {
            it.removeOnPropertyChangedCallback(callback)
        }
    }

    fun setTitle(title: String) {
        titleData.value = title
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Replaces any existing flag objects for the stored keys, so callbacks on the replaced
        // objects stop receiving changes.
        SnsFollowerOnlyState.states.forEach { state ->
            followerOnlyFlags[state.key] = ObservableBoolean(state.value)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Copies the current values into a new map, which is then assigned as the stored state.
        val hashMap = HashMap<String, Boolean>(followerOnlyFlags.size)
        followerOnlyFlags.forEach { entry -> hashMap[entry.key] = entry.value.get() }

        SnsFollowerOnlyState.states = hashMap
    }
}
