/*
 * Callback for a navigation click, taking no arguments and returning nothing.
 */
package jp.veldalix.gamewith.presentation.screen

interface OnNavigationClickListener {
    fun onNavigationClick()
}
