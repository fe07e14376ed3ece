/*
 * Saves editor changes synchronously with commit when useCommit is true, otherwise asynchronously
 * with apply.
 */
package com.chibatching.kotpref

import android.content.SharedPreferences

fun SharedPreferences.Editor.execute(useCommit: Boolean) {
    if (useCommit) {
        commit()
    } else {
        apply()
    }
}
