/*
 * Callback asking an implementer to reset its scroll position, with no arguments.
 */
package jp.veldalix.gamewith.presentation.screen

interface OnResetScrollListener {
    fun onResetScroll()
}
