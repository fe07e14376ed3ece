/*
 * Declares a one-method callback for reacting to a scroll-reset request.
 */
package jp.veldalix.gamewith.presentation.screen.game

interface OnResetScrollListener {
    fun onResetScroll()
}
