/*
 * Initializes Vamp and shows it on an activity, reporting load start, load finish, cancel and
 * failure through a VampListener.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

import android.app.Activity

interface VampWrapper {
    fun initialize()
    fun show(activity: Activity, vampListener: VampListener)

    interface VampListener {
        fun onLoadStarted()
        fun onLoadFinished()
        fun onCancel()
        fun onFailure()
    }
}
