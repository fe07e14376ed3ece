/*
 * Holds push notification settings for the settings screen: fetchPushSettings loads the
 * categorized settings through PushRepository and publishes the Result, while
 * updateCategorizedPushSetting sends a single change. After a successful fetch or update, each
 * affected setting is mirrored into Firebase Analytics through applyPushSetting. As a
 * DefaultLifecycleObserver it refreshes the stored push device id on every onResume, and updates
 * are dropped until that id is present and non-empty. All subscriptions share one
 * CompositeDisposable that is disposed in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.io.reactivex.observableToResult
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushSettingsResultEntity
import app.push2.PushDeviceId
import result.Result

@HiltViewModel
class SettingsNotificationsViewModel @Inject constructor(
    private val pushRepository: PushRepository,
    private val pushPreferences: PushPreferences,
    private val tracking: Tracking,
    private val userRepository: UserRepository
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Once this holds a CompleteState, later fetchPushSettings calls return without sending
     * another request.
     */
    private val _fetchResultLiveData = MutableLiveData<Result<PushSettingsResultEntity>>()
    val fetchResultLiveData: LiveData<Result<PushSettingsResultEntity>>
        get() = _fetchResultLiveData

    private val _categorizedSettings = MutableLiveData<PushDeviceId>()
    val categorizedSettingsLiveData: LiveData<PushDeviceId>
        get() = _categorizedSettings

    /**
     * Emits only when an update fails, so observers can react to the rejected change.
     */
    private val _updateResultLiveData = MutableLiveData<Unit>()
    val updateResultLiveData: LiveData<Unit>
        get() = _updateResultLiveData

    private val disposables = CompositeDisposable()

    /**
     * Only the three search-news types map to an analytics setter; any other type is ignored.
     */
    private fun applyPushSetting(notificationType: String, isEnabled: Boolean) {
        val firebaseAnalytics = tracking.firebaseAnalytics

        when (notificationType) {
            Const.NotifyType.SEARCH_NEWS_DAILY.type -> {
                firebaseAnalytics.setAbTest1NewsDaily(isEnabled)
            }
            Const.NotifyType.SEARCH_NEWS_WEEK.type -> {
                firebaseAnalytics.setAbTest2NewsWeek(isEnabled)
            }
            Const.NotifyType.SEARCH_NEWS_EXTRA.type -> {
                firebaseAnalytics.setAbTest3NewsExtra(isEnabled)
            }
        }
    }

    /**
     * Walks every setting in every category, so a response with three categories of two settings
     * each makes six applyPushSetting calls.
     */
    private fun applySettingsList(entity: PushSettingsResultEntity) {
        for (category in entity.result.push_notification_settings) {
            for (setting in category.settings) {
                applyPushSetting(setting.push_notification_type, setting.is_enabled)
            }
        }
    }

    fun fetchPushSettings() {
        val data = _fetchResultLiveData.value
        if (data is Result.CompleteState) {
            return
        }

        // A logged-out user gets an empty observable, so no settings request is made.
        val observable = if (userRepository.currentUser.isLoggedIn) {
            pushRepository.fetchPushSettingsCategories()
        } else {
            Observable.empty()
        }

        val disposable = observable.observableToResult(AndroidSchedulers.mainThread())
            .subscribe {
                _fetchResultLiveData.value = it

                if (it is Result.Success) {
                    applySettingsList(it.data)
                }
            }
        disposables.add(disposable)
    }

    fun updateCategorizedPushSetting(notificationType: String, isEnabled: Boolean) {
        Logger2.verbose("### notificationType:[$notificationType] isEnabled:[$isEnabled] ###")

        val pushDeviceId = _categorizedSettings.value
        // The id is set in onResume; before the first resume, or when preferences hold an empty
        // id, the change is not sent.
        if (pushDeviceId == null || pushDeviceId.isEmpty) {
            return
        }

        val disposable = pushRepository
            .updatePushCategory(notificationType, isEnabled)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The analytics value changes only after the server accepts the update.
                    applyPushSetting(notificationType, isEnabled)
                },
                {
                    _updateResultLiveData.value = Unit
                }
            )
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops pending callbacks from writing LiveData after the ViewModel is
        // gone.
        disposables.dispose()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        _categorizedSettings.value = pushPreferences.pushDeviceId
    }
}
