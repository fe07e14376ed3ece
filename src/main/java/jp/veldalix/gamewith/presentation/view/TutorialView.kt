package jp.veldalix.gamewith.presentation.view

import android.view.View
import android.view.ViewStub

/**
 * A tutorial overlay kept in a ViewStub: the first show inflates it (the listener wires its
 * buttons), later shows and hides only toggle its visibility.
 */
class TutorialView(private val stub: ViewStub, listener: ViewStub.OnInflateListener) {
    private var inflated: View? = null

    init {
        stub.setOnInflateListener(listener)
    }

    fun show() {
        val view = inflated ?: stub.inflate().also { inflated = it }
        view.visibility = View.VISIBLE
    }

    fun hide() {
        inflated?.visibility = View.GONE
    }

    fun isShowing(): Boolean = inflated?.visibility == View.VISIBLE
}
