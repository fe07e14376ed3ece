/*
 * Supplies the new game info screen with its tab list and scrolls that screen to the top when the
 * app bus reports a scroll reset for the new game info tab. attachView must run before any such
 * event arrives, since the view is lateinit and also starts the bus subscription. The subscription
 * is keyed on this object, and onDestroy drops it through Bus.unregister, which only happens if
 * this object is added as an observer of some Lifecycle.
 */
package jp.veldalix.gamewith.presentation.screen.newgameinfo

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.functions.Consumer

import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.domain.model.newgame.NewGameTab
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.sdkwrapper.RemoteConfigWrapper
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ResetScrollPositionEvent

class NewGameInfoViewModel(application: Application, private val remoteConfig: RemoteConfigWrapper): AndroidViewModel(application), LifecycleObserver {
    /**
     * The cast to GameWithApplication is deferred until the app is first read.
     */
    private val gameWithAppDelegate = lazy { application as GameWithApplication }
    private val gameWithApp: GameWithApplication by gameWithAppDelegate

    private lateinit var view: NewGameInfoView

    fun attachView(view: NewGameInfoView) {
        this.view = view
        subscribeToScrollReset()
    }

    fun getTabs(): List<NewGameTab> {
        // A blank remote value, such as "" or "  ", falls back to the app's own top URL; any other
        // string is used as is.
        val newGameInfoTopUrl = remoteConfig.getConfigString().let {
            if (it.isBlank()) {
                gameWithApp.getNewGameInfoTopUrl().value
            } else {
                it
            }
        }

        // Tabs come in a fixed order: app at index 0, PS4 at 1, Switch at 2.
        return arrayOf(
                NewGameTab(NewGameTab.TabTitle("アプリ"),
                        Uri.parse(newGameInfoTopUrl)),
                NewGameTab(NewGameTab.TabTitle("PS4"),
                        Uri.parse(gameWithApp.getOfficialWebPageUrl("/ps4"))),
                NewGameTab(NewGameTab.TabTitle("Switch"),
                        Uri.parse(gameWithApp.getOfficialWebPageUrl("/switch")))
        ).asList()
    }

    private fun subscribeToScrollReset() {
        val disposable = Bus.getSubject()
                .ofType(ResetScrollPositionEvent::class.java)
                .subscribe(Consumer {
                    // Reset events for other tabs are ignored.
                    if (it.tabType == Const.ActivatedTabType.NEW_GAME_INFO) {
                        view.scrollToTop()
                    }
                })
        disposable.addToBus(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Bus.unregister(this)
    }
}
