/*
 * Declares a single refresh callback for a game capture view to implement.
 */
package jp.veldalix.gamewith.presentation.screen.game

interface GameCaptureView {
    fun refresh()
}
