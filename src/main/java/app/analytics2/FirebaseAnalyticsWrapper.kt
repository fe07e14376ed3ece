/*
 * Forwards events, screen views and user properties to a single `FirebaseAnalytics` instance taken
 * from the application context. It also fetches the app instance ID asynchronously. Callers reach
 * Firebase only through these methods. `fetchAppInstanceId` reports back through a callback rather
 * than a return value.
 */
package app.analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * [FirebaseAnalytics]クラスを直接使用することなくFirebase Analyticsにアクセスするためのラッパークラス.
 *
 * 引数で [String] を受け取る場合は、nullableとはしない.
 */
class FirebaseAnalyticsWrapper @Inject constructor(@ApplicationContext context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * A failed task and a null result are both dropped silently, so the callback may never run,
     * and it runs at most once per fetch.
     */
    private fun notifyResult(callback: (String) -> Unit, task: Task<*>) {
        if (task.isSuccessful) {
            val appInstanceId = task.result as String?
            if (appInstanceId != null) {
                callback(appInstanceId)
            }
        }
    }

    /**
     * AppInstance IDを取得する.
     * @param callback 取得に成功したらIDを渡して呼び出される.
     */
    fun fetchAppInstanceId(callback: (String) -> Unit) {
        // The listener fires when the Firebase task completes, so the callback runs later and not
        // during this call.
        firebaseAnalytics.appInstanceId.addOnCompleteListener { notifyResult(callback, it) }
    }

    /**
     * Firebase Analyticsに対してイベントを送信する.
     * @param eventName イベント名.
     * @param params データ. 解析用データはオプション.
     */
    fun logEvent(eventName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * 画面名をFiebase Analyticsに送信する.
     * @param activity 現在表示しているActivity.
     * @param screenName 画面名.
     */
    fun logScreenView(activity: Activity, screenName: String) {
        // The screen view is sent as an ordinary event whose bundle holds the screen name and, as
        // the screen class, the activity's simple class name (for example `MainActivity`).
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * ユーザー属性データをFirebase Analyticsに送信する.
     *
     * @param propertyName 属性名
     * @param value 値
     */
    fun setUserProperty(propertyName: String, value: String?) {
        // A null value is passed on unchanged to Firebase, which clears that property.
        firebaseAnalytics.setUserProperty(propertyName, value)
    }
}
