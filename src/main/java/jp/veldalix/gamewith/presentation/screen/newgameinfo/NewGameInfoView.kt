/*
 * Contract the view model calls back into to reset scrolling.
 */
package jp.veldalix.gamewith.presentation.screen.newgameinfo

interface NewGameInfoView {
    fun scrollToTop()
}
