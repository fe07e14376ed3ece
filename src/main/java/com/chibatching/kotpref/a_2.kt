/*
 * Opens SharedPreferences by name and mode through the given Context's getSharedPreferences call.
 */
package com.chibatching.kotpref

import android.content.Context
import android.content.SharedPreferences

internal class a_2 : PreferencesOpener {
    override fun a(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(name, mode)
}
