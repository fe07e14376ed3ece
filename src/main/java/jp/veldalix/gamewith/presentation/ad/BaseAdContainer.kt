/*
 * Holds one callback at a time and pushes cached data to it. bind replaces the callback, creates a
 * fresh BindingState through createState and delivers data right away if any is set. unbind sends
 * a reset and drops both the callback and the state.
 */
package jp.veldalix.gamewith.presentation.ad

import jp.veldalix.gamewith.internal.sdk.ad.Ad

abstract class BaseAdContainer<DATA : Any> : AdContainer<Ad, DATA, AdContainer.BindingState> {

    private var callback: AdContainer.Callback<*>? = null

    var state: AdContainer.BindingState? = null
        private set

    protected var data: DATA? = null

    protected abstract fun createState(): AdContainer.BindingState

    fun bind(callback: AdContainer.Callback<*>): AdContainer.BindingState {
        val current = this.callback
        // A different callback is told onDetached before it is replaced; rebinding the same
        // callback skips that.
        if (current != null && current != callback) {
            current.onDetached()
            this.callback = null
        } else {
            log("bind.")
        }

        this.callback = callback
        val bindingState = createState()
        this.state = bindingState

        dispatchData()

        return bindingState
    }

    fun unbind() {
        log("unbind.")
        dispatchReset()
        this.callback = null
        this.state = null
    }

    protected fun dispatchReset() {
        callback?.let {
            it.onReset()
        }
    }

    protected fun dispatchData(){
        // While data is still null nothing is delivered, so bind alone sends no onDataReady.
        val data = this.data ?: return

        callback?.let(fun(callback) {
            @Suppress("UNCHECKED_CAST")
            (callback as? AdContainer.Callback<Any>)?.onDataReady(data)
        })
    }

    protected val isAttached: Boolean
        get() = state?.isAttached ?: false

    private fun log(message: String) {
        // no-op
    }
}
