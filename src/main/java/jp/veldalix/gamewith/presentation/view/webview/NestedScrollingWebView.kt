package jp.veldalix.gamewith.presentation.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView placed in a CoordinatorLayout: it takes part in nested scrolling, so the scroll
 * behaviors of the floating buttons around it see its scrolls.
 */
class NestedScrollingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    init {
        isNestedScrollingEnabled = true
    }
}
