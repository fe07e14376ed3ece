/*
 * Callback that receives a parent's hidden state as a boolean each time that state changes.
 */
package jp.veldalix.gamewith.presentation.screen

interface OnParentHiddenChangeListener {
    fun onParentHiddenChanged(hidden: Boolean)
}
