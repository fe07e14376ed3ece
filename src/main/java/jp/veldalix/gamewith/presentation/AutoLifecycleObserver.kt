/*
 * Forwards the events of one Lifecycle to a Callback and unregisters itself once that lifecycle is
 * destroyed. start builds an instance whose init registers the observer. Each event method first
 * runs the default super call and then the matching Callback hook. onDestroy calls its hook before
 * clearing both references.
 */
package jp.veldalix.gamewith.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class AutoLifecycleObserver private constructor(lifecycle: Lifecycle, callback: Callback){
    private var lifecycle: Lifecycle? = lifecycle
    private var callback: Callback? = callback
    private fun attach() { lifecycle?.addObserver(observer) }
    /**
     * Setting both fields to null releases the lifecycle and callback, so any later event finds
     * callback null and does nothing.
     */
    private fun detach() { lifecycle?.removeObserver(observer) ; lifecycle = null ; callback = null }
    private val observer: DefaultLifecycleObserver = object: DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            callback?.onCreate()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            callback?.onResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            callback?.onPause()
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            callback?.onStart()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            callback?.onStop()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            callback?.onDestroy()
            // Runs after callback?.onDestroy(), because detach sets callback to null and the hook
            // would otherwise be skipped.
            detach()
        }
    }
    // Registered only after the observer above has been created
    init { attach() }

    abstract class Callback() {
        open fun onCreate() {}
        open fun onResume() {}
        open fun onPause() {}
        open fun onStart() {}
        open fun onStop() {}
        /**
         * Only onDestroy is abstract, so every Callback must implement it; the other hooks default
         * to no-ops.
         */
        abstract fun onDestroy()
    }

    companion object {
        fun start(lifecycle: Lifecycle, callback: Callback) {
            // The instance is not returned, so a caller cannot detach it early; only onDestroy
            // removes the observer.
            AutoLifecycleObserver(lifecycle, callback)
        }
    }
}
