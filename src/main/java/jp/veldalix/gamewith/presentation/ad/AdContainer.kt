/*
 * Declares the container contract: a Factory maps an Ad to a container or null, a Callback
 * receives reset, data and detach events, and BindingState keeps an attached flag that attach sets
 * and detach clears.
 */
package jp.veldalix.gamewith.presentation.ad

import jp.veldalix.gamewith.internal.sdk.ad.Ad

interface AdContainer<AD : Ad, RESPONSE, RECEIVER : AdContainer.BindingState> {

    interface Factory {

        fun createContainer(ad: Ad): AdContainer<*, *, *>?

        fun clear()
    }

    interface Callback<RESPONSE> {

        fun onReset()

        fun onDataReady(data: RESPONSE)

        fun onDetached()
    }

    abstract class BindingState {

        private var attached = false

        val isAttached: Boolean
            get() = attached

        open fun attach() {
            attached = true
        }

        open fun detach() {
            attached = false
        }
    }

    fun prefetch()
}
