/*
 * Declares a synchronous setter and getter for the shared app state.
 */
package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.app.AppState

interface AppStateRepository {
    fun setAppState(appState: AppState)
    fun getAppState(): AppState
}
