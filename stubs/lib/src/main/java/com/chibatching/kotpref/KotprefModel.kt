// Stand-in for kotpref's KotprefModel (com.chibatching:kotpref): no served version has the
// (preferencesOpener = ...) constructor. Values live in the SharedPreferences file named kotprefName.
package com.chibatching.kotpref

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps each declared property as one SharedPreferences entry. Here stringSetPref gives a
 * read-only copy that changes only by assignment, whereas kotpref's gives a mutable set that saves
 * itself when changed.
 */
abstract class KotprefModel(
    private val contextProvider: ContextProvider = StaticContextProvider,
    private val preferencesOpener: PreferencesOpener = a_2()
) {
    constructor(context: Context) : this(object : ContextProvider {
        private val appContext = context.applicationContext ?: context
        override fun a(): Context = appContext
    })

    open val kotprefName: String = javaClass.simpleName

    open val kotprefMode: Int = Context.MODE_PRIVATE

    val context: Context get() = contextProvider.a()

    /** Opened on first use, so a subclass's kotprefName is already set. */
    val preferences: SharedPreferences by lazy { preferencesOpener.a(context, kotprefName, kotprefMode) }

    fun clear() {
        preferences.edit().clear().execute(false)
    }

    protected fun stringPref(default: String = "", key: String? = null, commitByDefault: Boolean = false): ReadWriteProperty<KotprefModel, String> =
        Pref(key, commitByDefault, { n -> getString(n, default) ?: default }, { n, v -> putString(n, v) })

    protected fun stringSetPref(default: Set<String> = LinkedHashSet(), key: String? = null, commitByDefault: Boolean = false): ReadWriteProperty<KotprefModel, Set<String>> =
        Pref(key, commitByDefault, { n -> getStringSet(n, default)?.toSet() ?: default }, { n, v -> putStringSet(n, v) })

    protected fun intPref(default: Int = 0, key: String? = null, commitByDefault: Boolean = false): ReadWriteProperty<KotprefModel, Int> =
        Pref(key, commitByDefault, { n -> getInt(n, default) }, { n, v -> putInt(n, v) })

    protected fun longPref(default: Long = 0L, key: String? = null, commitByDefault: Boolean = false): ReadWriteProperty<KotprefModel, Long> =
        Pref(key, commitByDefault, { n -> getLong(n, default) }, { n, v -> putLong(n, v) })

    protected fun booleanPref(default: Boolean = false, key: String? = null, commitByDefault: Boolean = false): ReadWriteProperty<KotprefModel, Boolean> =
        Pref(key, commitByDefault, { n -> getBoolean(n, default) }, { n, v -> putBoolean(n, v) })

    /** One stored value; the key defaults to the property's name. */
    internal class Pref<T>(
        private val key: String?,
        private val commit: Boolean,
        private val read: SharedPreferences.(String) -> T,
        private val write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) : ReadWriteProperty<KotprefModel, T> {
        override fun getValue(thisRef: KotprefModel, property: KProperty<*>): T =
            thisRef.preferences.read(key ?: property.name)

        override fun setValue(thisRef: KotprefModel, property: KProperty<*>, value: T) {
            thisRef.preferences.edit().write(key ?: property.name, value).execute(commit)
        }
    }
}
