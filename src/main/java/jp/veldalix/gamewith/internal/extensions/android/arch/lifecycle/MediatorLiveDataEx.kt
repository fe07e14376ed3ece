/*
 * Makes a MediatorLiveData emit func of the latest values of two sources whenever either source
 * changes.
 */
package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <R, T1, T2> MediatorLiveData<R>.combineLatest(t1: LiveData<T1>, t2: LiveData<T2>, func: (T1, T2) -> R) = this.apply {
    addSource(t1) {
        // Nothing is emitted until both sources hold non-null values: with t1 at 1 and t2 still
        // null, no value is set.
        val value1 = t1.value ?: return@addSource
        val value2 = t2.value ?: return@addSource
        value = func(value1, value2)
    }
    addSource(t2) {
        val value1 = t1.value ?: return@addSource
        val value2 = t2.value ?: return@addSource
        value = func(value1, value2)
    }
}
