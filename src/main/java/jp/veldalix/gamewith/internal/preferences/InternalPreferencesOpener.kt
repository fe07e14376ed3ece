/*
 * Supplies a kotpref PreferencesOpener that opens one SharedPreferences file named from the app
 * package plus an internal suffix.
 */
package jp.veldalix.gamewith.internal.preferences

import android.content.Context
import android.content.SharedPreferences
import com.chibatching.kotpref.PreferencesOpener

object InternalPreferencesOpener : PreferencesOpener {
    private fun Context.getPrefName(): String = this.packageName + ".internal"

    /**
     * The name argument is ignored, so every model using this opener shares one file.
     */
    override fun a(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(context.getPrefName(), mode)
}
