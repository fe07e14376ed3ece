package jp.veldalix.gamewith.internal.sdk.branch

import android.app.Activity
import android.content.Context
import io.reactivex.Observable

interface BranchWrapper {

    val session: Observable<Throwable, Unit>
    /**
     * Takes a Context, while startSession needs an Activity to start from.
     */
    fun init(context: Context)
    fun startSession(activity: Activity)
}
