/*
 * Declares GA screen tracking by Uri or by screen name string.
 */
package jp.veldalix.gamewith.internal.ga

import android.net.Uri

interface GAScreenTracker {
    fun trackScreen(uri: Uri)
    fun trackScreen(screenName: String)
}
