package jp.veldalix.gamewith.internal.extensions.android.webkit

import android.webkit.WebView

/**
 * Drops what the web view kept from earlier pages: back/forward history, cached resources and
 * form data.
 */
fun WebView.clearAll() {
    clearHistory()
    clearCache(true)
    clearFormData()
}
