/*
 * Wraps the Branch SDK so install attribution arrives as an Observable. init creates the Branch
 * auto instance. startSession then swaps in a fresh subject seeded with INVALID, forces a new
 * Branch session from the activity's intent and registers a callback. The callback either pushes
 * parsed InstallConversionData or, on a Branch error, ends the subject with an error.
 */
package deeplink.branch

import android.app.Activity
import android.content.Context
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.Defines
import io.reactivex.subjects.BehaviorSubject
import app.scheduling.Schedulers
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper
import org.json.JSONObject
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BranchWrapperImpl @Inject constructor() : BranchWrapper {
  private var installDataSubject: BehaviorSubject<InstallConversionData> = BehaviorSubject.createDefault(InstallConversionData.INVALID)

  /**
   * Returns whichever subject exists at call time, so a subscription taken before a later
   * startSession stays on the old subject and never sees the new session's result.
   */
  override fun getSession(): Observable<InstallConversionData> {
    return installDataSubject.subscribeOn(Schedulers.io())
  }

  override fun startSession(activity: Activity) {
    installDataSubject = BehaviorSubject.createDefault(InstallConversionData.INVALID)

    val intent = activity.intent
    intent.putExtra(Defines.IntentKeys.ForceNewBranchSession.key, true)
    val branch = Branch.getInstance()
    branch.initSession(
        { referringParams, error ->
          onReferrerResult(referringParams, error)
        },
        intent.data,
        activity)
  }

  override fun init(context: Context) {
    Branch.getAutoInstance(context)
  }

  private fun onReferrerResult(referringParams: JSONObject?, error: BranchError?) {
    Logger2.verbose("referrer:$referringParams error:$error")
    handleInstallResult(referringParams, error)
  }

  private fun handleInstallResult(referringParams: JSONObject?, error: BranchError?) {
    // An error terminates this subject, so later results reach subscribers only after startSession
    // creates a new one.
    if (error != null) {
      // Branch Errorの場合
      installDataSubject.onError(Exception(error.message))
    } else {
      // If params are null or lack a required key, fromJson gives null and nothing is emitted,
      // leaving INVALID as the latest value.
      val installData = referringParams?.let { InstallConversionData.fromJson(it) } ?: return
      installDataSubject.onNext(installData)
    }
  }
}
