/*
 * Returns the string stored under key, throwing IllegalArgumentException when it is missing or
 * null.
 */
package app.bundle

import android.os.Bundle

internal fun Bundle.getRequiredString(key: String): String {
    return this.getString(key) ?: throw IllegalArgumentException("Required value was null.")
}
