/*
 * Adapts a lambda into a LiveData Observer that forwards each value to it. Equality and hash come
 * from the wrapped lambda, so two wrappers of the same function compare equal.
 */
package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Matches any adapter Observer, not only this class, whose delegate is the same function.
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
