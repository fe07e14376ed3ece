package jp.veldalix.gamewith.internal.sdk.branch

import android.app.Activity
import android.content.Context
import v4.EventObservable

interface BranchWrapper {

    val session: EventObservable<Throwable, Unit>
    /**
     * Takes a Context, while startSession needs an Activity to start from.
     */
    fun init(context: Context)
    fun startSession(activity: Activity)
}
