/*
 * Gives typed base classes for Kotpref-backed single-value preferences. Each subclass names its
 * key through keyName() and exposes one protected value property, which is delegated to the
 * matching Kotpref preference type and has an overridable default.
 */
package jp.veldalix.gamewith.internal.sdk.kotpref

import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.PreferencesOpener
import kotlin.reflect.KClass

abstract class PreferencesModel<T>(opener: PreferencesOpener) : KotprefModel(preferencesOpener = opener) {

    protected abstract fun defaultValue(): T

    protected abstract fun keyName(): String

    abstract class StringValue(opener: PreferencesOpener) : PreferencesModel<String>(opener) {

        /**
         * keyName() and the default are evaluated while this base class is being constructed,
         * before any subclass fields are initialised, so overrides must not read subclass state.
         */
        protected var value: String by stringPref(key = keyName(), default = defaultValue2())

        protected open fun defaultValue2(): String = ""
    }

    abstract class StringSetValue(opener: PreferencesOpener) : PreferencesModel<Set<String>>(opener) {

        /**
         * Declared val, so the set reference cannot be reassigned here. An empty LinkedHashSet is
         * the default when the key is absent.
         */
        protected val value: Set<String> by stringSetPref(key = keyName(), default = defaultValue3())

        protected open fun defaultValue3(): Set<String> = LinkedHashSet<String>()
    }


    abstract class IntValue(opener: PreferencesOpener) : PreferencesModel<Int>(opener) {

        protected var value: Int by intPref(key = keyName(), default = defaultValue4())

        protected open fun defaultValue4(): Int = 0
    }

    abstract class LongValue(opener: PreferencesOpener) : PreferencesModel<Long>(opener) {

        protected var value: Long by longPref(key = keyName(), default = defaultValue5())

        protected open fun defaultValue5(): Long = 0
    }

    abstract class BooleanValue(opener: PreferencesOpener) : PreferencesModel<Boolean>(opener) {

        protected var value: Boolean by booleanPref(key = keyName(), default = defaultValue6())

        protected open fun defaultValue6(): Boolean = false
    }

    abstract class EnumValue<E : Enum<*>>(opener: PreferencesOpener) : PreferencesModel<E>(opener) {

        protected var value: E by h1.a_2(enumClass(), defaultValue(), keyName(), false)

        protected abstract fun enumClass(): KClass<out E>
    }

    /**
     * The final override keeps the name inherited from KotprefModel, so no subclass can change
     * which preferences store it uses.
     */
    final override val kotprefName: String = super.kotprefName
}
