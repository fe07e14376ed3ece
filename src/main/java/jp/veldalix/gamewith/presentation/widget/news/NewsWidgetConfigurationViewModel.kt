/*
 * Loads the platform list through the repository, stores it in AppConfig.NewsWidgetPlatformSetting
 * and publishes per-platform on/off states as LiveData. On failure it signals an error that the
 * screen can retry. Toggles go straight to the same setting.
 */
package jp.veldalix.gamewith.presentation.widget.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.preferences.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers

@HiltViewModel
class NewsWidgetConfigurationViewModel @Inject constructor(private val gameDbRepository: GameDbRepository) : ViewModel() {
    private val mutablePlatforms = MutableLiveData<Map<News.Platform, Boolean>>()
    val platforms: LiveData<Map<News.Platform, Boolean>> = mutablePlatforms

    private val mutableErrorSignal = MutableLiveData<Unit>()
    val errorSignal: LiveData<Unit> = mutableErrorSignal

    private val disposables = CompositeDisposable()

    fun loadNewsPlatforms() {
        disposables.add(gameDbRepository.getPopularGames()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppConfig.NewsWidgetPlatformSetting.enabledPlatforms = it
                mutablePlatforms.value = AppConfig.NewsWidgetPlatformSetting.getPlatformStates(it)
            }) {
                Logger2.logThrowable(it)
                mutableErrorSignal.value = Unit
            })
    }

    /**
     * Only persists the choice; platforms is not re-emitted, so the shown switches keep their own
     * state.
     */
    fun setPlatformEnabled(platform: News.Platform, isEnabled: Boolean) {
        AppConfig.NewsWidgetPlatformSetting.setPlatformEnabled(platform, isEnabled)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the pending subscription so its callbacks cannot fire after the view model is
        // gone.
        disposables.clear()
    }
}
