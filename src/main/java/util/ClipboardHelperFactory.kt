/*
 * Builds a new ClipboardHelper bound to the given context on every call.
 */
package util

import android.content.Context

class ClipboardHelperFactory {
    fun create(context: Context): ClipboardHelper {
        return ClipboardHelper(context)
    }
}
