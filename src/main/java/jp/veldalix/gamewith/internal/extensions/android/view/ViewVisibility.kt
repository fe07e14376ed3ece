package jp.veldalix.gamewith.internal.extensions.android.view

import android.view.View
import android.view.ViewGroup

/**
 * Visibility helpers shared by the screens: hidden views are GONE, so they take no space.
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Takes the view out of its current parent, so that it can be added to another one.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
