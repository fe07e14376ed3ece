package view

import android.webkit.WebView

/**
 * Enables or disables the web view, e.g. while an error layout covers it.
 */
fun WebView.setWebViewEnabled(enabled: Boolean) {
    isEnabled = enabled
}
