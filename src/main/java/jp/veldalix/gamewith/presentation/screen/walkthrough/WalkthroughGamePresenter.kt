/*
 * Links the walkthrough game screen to the game repository, the pick-up game use case and the
 * earn-point repository. It pushes results back to the attached WalkthroughGameFragment or to
 * callbacks. attachView must run before loadPickUpGames, because its results reach the screen only
 * through the fragment field. Every subscription, including the earn-point stream opened at
 * construction, goes into one CompositeDisposable. After detachView that container is disposed,
 * and RxJava disposes any subscription added to it later at once.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough

import androidx.lifecycle.LiveData
import app.api.SnsErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.legacy.domain.usecase.game.GameUseCase
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker

class WalkthroughGamePresenter(
    private val gameUseCase: GameUseCase,
    private val gameRepository: GameRepository,
    private val earnPointRepository: EarnPointRepository
) : BaseMarker() {

    companion object;

    private var fragment: WalkthroughGameFragment? = null
    private val disposables = CompositeDisposable()
    /**
     * Delivers each earn-point value as a single event, so an observer that attaches again does
     * not get it a second time.
     */
    private val earnPoint = SingleEventMediatorLiveData<Boolean>()

    val earnPointLiveData: LiveData<Boolean>
        get() = earnPoint

    val selectedGame: Game?
        get() = gameRepository.currentGame

    /**
     * Starts at construction rather than on attach, and runs until detachView disposes it.
     */
    init {
        earnPointRepository.observeEarnPoints()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(earnPoint::setValue, { Logger2.logThrowable(it) })
            .also { disposables.add(it) }
    }

    /**
     * Looks the game up by its numeric id in the loaded list. The callback gets null both when no
     * game matches and when loading fails.
     */
    fun getGame(gameId: Int, callback: (Game?) -> Unit) {
        gameRepository.loadGameList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it.find { it.id.value == gameId }) }, { callback(null) })
            .also { disposables.add(it) }
    }

    fun loadPickUpGames(game_id: String) {
        gameUseCase.getPickUpGames(game_id)
            .subscribe({
                when {
                    it.error != null -> {
                        // The fragment shows an error only when the common handler returns false,
                        // meaning it did not handle the error itself.
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment?.setProgressVisible(false)
                            fragment?.showError(it.error, R.string.common_error_title, -1, R.string.common_error_unknown_message)
                        }
                    }
                    else -> {
                        fragment?.showPages(it.result.pages.filterNot { it.url == "gamewith://mipple" }.toCollection(ArrayList()))
                    }
                }
            }, { e -> Logger2.logThrowable(e) })
            .also { disposables.add(it) }
    }

    fun canEarnPoint() = earnPointRepository.isEnabled

    /**
     * A view that is null or not a WalkthroughGameFragment makes this cast throw.
     */
    fun attachView(view: Any?) {
        fragment = view as WalkthroughGameFragment
    }

    /**
     * Disposes every subscription, and the presenter has no way to restart them.
     */
    fun detachView() {
        disposables.dispose()
    }

    fun saveGame(game: Game) {
        gameRepository.saveGame(game)
    }
}
