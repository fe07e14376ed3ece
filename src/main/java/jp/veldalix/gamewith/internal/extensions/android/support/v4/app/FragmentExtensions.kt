package jp.veldalix.gamewith.internal.extensions.android.support.v4.app

import androidx.fragment.app.Fragment

/**
 * The outermost fragment this one is nested in, or this fragment itself when it has no parent.
 */
fun Fragment.rootFragment(): Fragment {
    var fragment = this
    while (true) {
        fragment = fragment.parentFragment ?: return fragment
    }
}
