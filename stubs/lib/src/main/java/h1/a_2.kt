// Stand-in for kotpref-enum-support's enum preference (obfuscated here as h1.a_2): stores the enum's name.
package h1

import com.chibatching.kotpref.KotprefModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass

fun <T : Enum<*>> a_2(enumClass: KClass<out T>, default: T, key: String?, commitByDefault: Boolean): ReadWriteProperty<KotprefModel, T> =
    KotprefModel.Pref(key, commitByDefault, { n ->
        val name = getString(n, null)
        enumClass.java.enumConstants?.firstOrNull { it.name == name } ?: default
    }, { n, v -> putString(n, v.name) })
