/*
 * Declares how callers initialise Branch, start a session per activity and observe install
 * conversion data.
 */
package jp.veldalix.gamewith.internal.sdk.branch

import android.app.Activity
import android.content.Context
import deeplink.branch.InstallConversionData
import io.reactivex.Observable

interface BranchWrapper {

    fun getSession(): Observable<InstallConversionData>
    fun init(context: Context)
    fun startSession(activity: Activity)
}
