/*
 * Keeps per-game follower-only flags as observable booleans and holds the home screen title. On
 * ON_CREATE the flags saved in preferences are loaded into memory, and on ON_STOP every flag's
 * current value is written back. Views fetch a flag by game id and attach or detach
 * property-change callbacks to it. Flags created in between are saved as well.
 */
package jp.veldalix.gamewith.presentation.screen.home

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository

class HomeViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel(), LifecycleObserver {

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private val followerOnlyFlags = hashMapOf<String, ObservableBoolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        preferencesRepository.getFlags().forEach { (key, value) ->
            followerOnlyFlags[key] = ObservableBoolean(value)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Copies the current values into a plain map, because preferences store booleans rather
        // than observable objects.
        val map = HashMap<String, Boolean>(followerOnlyFlags.size)
        followerOnlyFlags.forEach { (k, v) ->
            map[k] = v.get()
        }

        preferencesRepository.saveFlags(map)
    }

    fun getFollowerOnlyFlag(gameId: String): ObservableBoolean {
        // Unknown ids get a new flag that is then remembered. Its default is true only for an
        // empty id, so "" starts true and an unknown "12" starts false.
        return followerOnlyFlags.getOrPut(
            gameId,
            {
                ObservableBoolean(gameId.isEmpty())
            }
        )
    }

    fun removeFromAllFlags(callback: Observable.OnPropertyChangedCallback) {
        followerOnlyFlags.values.forEach {
            it.removeOnPropertyChangedCallback(callback)
        }
    }

    fun removeFollowerOnlyCallback(gameId: String, callback: Observable.OnPropertyChangedCallback) {
        followerOnlyFlags[gameId]?.removeOnPropertyChangedCallback(callback)
    }

    /**
     * This does nothing for an id that has no flag yet, so getFollowerOnlyFlag must be called
     * first.
     */
    fun addFollowerOnlyCallback(gameId: String, callback: Observable.OnPropertyChangedCallback) {
        followerOnlyFlags[gameId]?.addOnPropertyChangedCallback(callback)
    }

    fun setTitle(title: String) {
        mutableTitle.value = title
    }
}
