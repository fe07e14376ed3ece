/*
 * Single-method callback for back presses that returns a Boolean to whoever calls it.
 */
package jp.veldalix.gamewith.presentation.view

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
