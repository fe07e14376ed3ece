/*
 * Decides which page the home screen shows to a user who is not logged in: the picked-up game's
 * community page, or the server's home page as a fallback. openCommunity reads the saved pick-up
 * game. If it has no community URL yet, it loads the game list, posts the matching game's URL and
 * saves that game back to preferences. Otherwise it posts the saved URL straight away. Select
 * events on the shared bus also post URLs through postUrl, which keeps url and communityUrl2
 * consistent. The bus subscription starts in ON_CREATE and is removed, together with the Rx
 * disposables, in ON_DESTROY.
 */
package jp.veldalix.gamewith.presentation.screen.home

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import logging.CrashlyticsLogger
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Named
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.ServerUrl
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.SelectPickUpGameEvent
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameEntity

class HomeNotLoginViewModel(private val gameRepository: GameRepository,
                            private val preferencesRepository: PreferencesRepository,
                            private val tracking: Tracking,
                            @Named private val scheduler: Scheduler,
                            serverUrl: ServerUrl) : ViewModel(), LifecycleObserver {

    private val disposables = CompositeDisposable()

    /**
     * Serves as the fallback destination and as the value postUrl compares against.
     */
    private val homeUrl = Uri.parse("${serverUrl.value}/home")

    private val mutableCommunityUrl = MutableLiveData<String?>()
    /**
     * Holds the game's short name, or null whenever the home URL is shown.
     */
    val communityUrl2: LiveData<String?> = mutableCommunityUrl

    private val mutableUrl = MutableLiveData<Uri?>()
    val url: LiveData<Uri?> = mutableUrl

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        subscribeToSelectEvents()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        unregisterBus()
        disposables.dispose()
    }

    fun openCommunity() {
        val game = preferencesRepository.getPickUpGame()

        // Game情報がない場合
        if (game.communityUrl.isEmpty()) {
            disposables.add(gameRepository.pickUpGames()
                    .subscribeOn(scheduler)
                    .subscribe({
                        // Games are matched by the string form of their id, so a game id of 42
                        // matches a stored id of "42".
                        val pickGame = it.find { g -> g.id.value.toString() == game.id }
                        if (pickGame != null) {
                            postUrl(pickGame.communityUrl,
                                    pickGame.shortName.value)
                            // Saving the full entity, community URL included, lets the next
                            // openCommunity take the cached branch without loading the game list.
                            preferencesRepository.savePickUpGame(
                                    PickUpGameEntity(
                                            pickGame.id.value.toString(),
                                            pickGame.name.value,
                                            pickGame.officialName.value,
                                            pickGame.shortName.value,
                                            pickGame.iconUrl.toString(),
                                            when (pickGame.playLifeNow) {
                                                // The play state becomes the entity's boolean flag:
                                                // Active is stored as true and Retirement as false.
                                                Game.PlayLifeNow.Active -> true
                                                Game.PlayLifeNow.Retirement -> false
                                            },
                                            pickGame.communityUrl.toString()
                                    )
                            )
                        } else {
                            // The saved game is no longer in the list, so the home page is shown
                            // instead.
                            postUrl(homeUrl, null)
                        }
                    }, {
                        // A failed load is logged and the home page is shown.
                        CrashlyticsLogger.logException(it)
                        postUrl(homeUrl, null)
                    }))
        } else {
            postUrl(Uri.parse(game.communityUrl), game.short_name)
        }
    }

    private fun postUrl(uri: Uri, shortName: String?) {
        mutableUrl.value = uri
        // Uri equality compares the full string form. Posting a community URI with short name
        // "abc" sets communityUrl2 to "abc", while posting homeUrl sets it to null whatever name
        // is passed.
        mutableCommunityUrl.value = if (homeUrl != uri) shortName else null
    }

    private fun subscribeToSelectEvents() {
        // A selected game's URL is posted directly, with no lookup in the game list.
        val disposable = Bus.getSubject().ofType(SelectPickUpGameEvent::class.java).subscribe {
            postUrl(Uri.parse(it.entity.communityUrl), it.entity.short_name)
        }
        // Registering under this view model lets unregisterBus remove the subscription by the same
        // key.
        disposable.addToBus(this)
    }

    private fun unregisterBus() {
        Bus.unregister(this)
    }

    fun openUrl(activity: Activity, url: Uri) {
        // Sends only a page-view tracking event for the URL.
        tracking.screen().page().send(activity, url)
    }

    fun openInApp(url: Uri) {
        tracking.link().send(url)
    }
}
