/*
 * Adds suppressed exceptions through reflection, so a runtime without Throwable.addSuppressed
 * makes the call do nothing. It also supplies a RandomImpl, and both methods are open so a
 * subclass can replace them.
 */
package app.util2

import app.random.RandomImpl
import java.lang.reflect.Method
import kotlin.random.Random

open class Throwables {

    /**
     * Appends [exception] to the exceptions suppressed by [cause],
     * if the runtime provides `addSuppressed`.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        try {
            SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
        } catch (error: Throwable) {
            // Exceptions raised inside addSuppressed arrive wrapped in InvocationTargetException
            // and are rethrown as they are, not unwrapped.
            throw error.rethrow()
        }
    }

    open fun createRandom(): Random = RandomImpl()

    /**
     * A Kotlin object is initialized on first access, so each reflective lookup runs once.
     */
    private object SuppressionMethods {

        // Only the overload taking a single Throwable matches; the value is null when no method
        // matches.
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed"
                    && it.parameterTypes.singleOrNull() == Throwable::class.java
        }

        @Suppress("unused")
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}

private fun <T : Throwable> T.rethrow(): Nothing = throw this
