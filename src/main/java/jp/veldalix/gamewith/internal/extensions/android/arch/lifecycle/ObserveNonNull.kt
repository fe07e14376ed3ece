package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the LiveData but hands only non-null values to observer.
 */
fun <T : Any> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, FunctionObserver(ObserveNonNullLambda(observer)))
}
