/*
 * Works out which URL the SNS screen should load and publishes it through uri, together with the
 * game's short name through sourceName. If the current game already has a community URL, that URL
 * is used directly. Otherwise the game list is reloaded, the game with the same id is found, saved
 * and its URL published, and the default home URL is used when no game matches or the load fails.
 * routeUrl and openExternalUrl only log or track the URL. onDestroy runs only when the ViewModel
 * is registered as a lifecycle observer, and it unregisters from Bus and disposes the pending
 * load.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import logging.CrashlyticsLogger
import io.reactivex.android.schedulers.AndroidSchedulers

@HiltViewModel
class SnsNotLoginViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val tracking: Tracking,
) : ViewModel(), DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    /**
     * Built once from the configured API server URL plus "/home"; it is the fallback target and
     * the value publishUrl compares against.
     */
    private val defaultUrl =
        Uri.parse("${AppConfig.AppApiServerUrlConfig.getServerUrl().value}/home")

    private val mutableSourceName = MutableLiveData<String?>()

    val sourceName: LiveData<String?>
        get() = mutableSourceName

    private val mutableUri = MutableLiveData<Uri>()

    val uri: LiveData<Uri>
        get() = mutableUri

    private fun unregisterFromBus() {
        Bus.unregister(this)
    }

    // The source name is only shown for a game-specific URL, not for the default one.
    private fun publishUrl(
        url: Uri,
        shortName: String?,
    ) {
        mutableUri.value = url
        // The check uses Uri equality, so a game whose community URL equals defaultUrl also gets a
        // null source name.
        mutableSourceName.value = if (defaultUrl == url) null else shortName
    }

    fun fetchUrl() {
        val currentGame = gameRepository.currentGame
        val communityUrl = currentGame.communityUrl.toString()
        // The URL is treated as missing only when its string form is empty, which triggers a
        // network reload instead of using currentGame.
        if (communityUrl.isEmpty()) {
            gameRepository.loadGameList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Matches by id only, so a reloaded game with changed fields still
                        // replaces the stored one.
                        val game = it.firstOrNull { game -> game.id == currentGame.id }
                        if (game != null) {
                            publishUrl(url = game.communityUrl, shortName = game.shortName.value)
                            gameRepository.saveGame(game)
                        } else {
                            publishUrl(url = defaultUrl, shortName = null)
                        }
                    },
                    {
                        // On failure the error is logged and the default URL is still published,
                        // so the screen always receives a URL.
                        Logger2.logThrowable(it)
                        publishUrl(url = defaultUrl, shortName = null)
                    },
                )
                .let {
                    disposables.add(it)
                }
        } else {
            // A non-empty URL is parsed and published at once, with no network call.
            publishUrl(url = Uri.parse(communityUrl), shortName = currentGame.shortName.value)
        }
    }

    fun routeUrl(url: Uri) {
        // Only records the URL with the crash logger; it does not navigate.
        CrashlyticsLogger.logUrl(url)
    }

    fun openExternalUrl(
        activity: Activity,
        url: Uri,
    ) {
        // Only reports the URL to screen tracking with the given activity; it does not open the
        // URL.
        tracking.screenTracking.trackUri(activity, url)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregisterFromBus()
        disposables.clear()
    }
}
