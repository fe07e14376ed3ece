// Stand-in for kotpref's preferences opener (com.chibatching:kotpref): no served version has this interface.
package com.chibatching.kotpref

import android.content.Context
import android.content.SharedPreferences

interface PreferencesOpener {
    fun a(context: Context, name: String, mode: Int): SharedPreferences
}
