/*
 * A MediatorLiveData that wraps each observer in a gate that every setValue opens. Re-dispatches
 * without a new value are then swallowed. The wrapper set lets removeObserver accept either a
 * wrapper or the original observer.
 */
package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Each observer receives a value only once after it has been set via setValue.
class SingleEventMediatorLiveData<T> : MediatorLiveData<T>() {
    private val observers = ArraySet<ChangeGatedObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The gate starts closed, so an observer added after a value was set does not receive that
        // value.
        val wrapper = ChangeGatedObserver(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // A wrapper is removed directly; otherwise the set is searched for the wrapper around the
        // given observer.
        if (observer is ChangeGatedObserver<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }

        observers.forEach {
            if (it.observer == observer) {
                observers.remove(it)
                super.removeObserver(it)
                // Returning right away stops iteration over the set just modified.
                return
            }
        }
    }

    override fun setValue(value: T?) {
        // Opens every gate before dispatch, so an inactive observer still gets this value once
        // when it becomes active.
        observers.forEach {
            it.enable()
        }
        super.setValue(value)
    }

    private class ChangeGatedObserver<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false

        fun enable() {
            pending = true
        }

        override fun onChanged(value: T) {
            if (pending) {
                // The gate is closed before forwarding, so any repeat delivery of the same value
                // is dropped.
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
