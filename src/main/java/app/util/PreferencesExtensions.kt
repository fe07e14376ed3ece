/*
 * Reads a string preference, returning the default when the stored value is null.
 */
package app.util

import android.content.SharedPreferences

@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.getStringOrDefault(key: String, defValue: String = "") =
  getString(key, defValue) ?: defValue
