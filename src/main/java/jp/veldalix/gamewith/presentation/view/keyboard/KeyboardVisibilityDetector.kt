/*
 * Tells whether the soft keyboard is shown by comparing the window's visible frame with the root
 * view height, and reports changes to a callback. register attaches a global layout listener to
 * the activity's content view, plus an application lifecycle callback. When that same activity is
 * destroyed, the callback unregisters itself and removes the layout listener through a releaser
 * that holds weak references. The listener remembers the last reported state, so the callback
 * fires only on transitions.
 */
package jp.veldalix.gamewith.presentation.view.keyboard

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

object KeyboardVisibilityDetector {
    /**
     * アクティビティからコンテントビューを取得する
     */
    fun getContentView(activity: Activity): View {
        // Gets the first child of the android.R.id.content container; both register and release
        // look it up, so they must resolve to the same view.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    /**
     * ルートビューのサイズからキーボードの表示、非表示を判定する
     * 画面の15%より大きい場合をキーボードの表示とする。
     */
    fun isKeyboardVisible(rootView: View, rect: Rect): Boolean {
        // IME(キーボード）以外の表示範囲の長さを取得
        rootView.getWindowVisibleDisplayFrame(rect)
        // ルートビューの長さを取得
        val rootViewHeight = rootView.rootView.height
        // IMEの高さを取得
        val keyboardHeight = rootViewHeight - rect.height()
        //　渡された高さが画面の15%より大きいかチェックする
        return keyboardHeight > 0.15 * rootViewHeight
    }

    /**
     * キーボードの表示、非表示のリスナーを登録する
     * 登録したアクティビティが終了した場合はリスナーを解除する
     * activity : キーボードの表示、非表示を判定するアクティビティ
     * onChange : キーボードの表示状態が変わった時のコールバック。表示中かどうかを返す。
     */
    fun register(activity: Activity, onChange: (isKeyboardVisible: Boolean)->Unit) {
        // The content view is resolved once here, and the listener is attached to that view's tree
        // observer.
        val contentView = getContentView(activity)
        val listener = KeyboardLayoutListener(contentView, onChange)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // The releaser holds only weak references, so the application-level callback that captures
        // it does not by itself keep the activity or listener reachable.
        val liberator = KeyboardListenerReleaser(activity, listener)
        val callbacks = ActivityDestroyObserver(activity) { liberator.release() }
        // The application delivers events for every activity, so ActivityDestroyObserver filters
        // them down to the registered one.
        activity.application.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * リスナー登録したActivityが終了した時のイベント
     */
    class ActivityDestroyObserver(
        private val target: Activity,
        private val onDestroyed: () -> Unit
    )
        : Application.ActivityLifecycleCallbacks{
        override fun onActivityDestroyed(activity: Activity) {
            // Destruction of any other activity is ignored.
            if (target == activity) {
                // Unregistering before invoking means each registration releases at most once.
                target.application.unregisterActivityLifecycleCallbacks(this)
                onDestroyed.invoke()
            }
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * レイアウトを監視して、キーボードの表示、非表示が変化した時にコールバック
     */
    private class KeyboardLayoutListener(
        private val view: View,
        private val onChange: (Boolean) -> Unit)
        : ViewTreeObserver.OnGlobalLayoutListener {

        private val visibleRect = Rect()          // IME以外の表示領域
        /**
         * Starts false, so a hidden keyboard at the first layout fires nothing, while a shown one
         * fires onChange(true).
         */
        private var keyboardVisible = false     // キーボードの表示状態

        override fun onGlobalLayout() {
            // visibleRect is reused and overwritten on each layout. Example: root height 2000 and
            // visible frame 1200 gives 800 > 300, so the keyboard is visible; a frame of 1900
            // gives 100, so it is hidden.
            val isVisible = isKeyboardVisible(view, visibleRect)
            if (isVisible == keyboardVisible) {
                // 状態が変わらない場合は何もしない
                return
            } else {
                keyboardVisible = isVisible
                onChange(isVisible)
            }
        }
    }

    /**
     * 不要になったリスナーを解除する
     */
    class KeyboardListenerReleaser(
        activity: Activity,
        listener: ViewTreeObserver.OnGlobalLayoutListener) {

        private val activityRef = WeakReference<Activity>(activity)
        private val listenerRef = WeakReference(listener)

        fun release() {
            // If either reference is already cleared or collected, nothing is removed.
            val activity = activityRef.get() ?: return
            val listener = listenerRef.get() ?: return
            getContentView(activity).viewTreeObserver.removeOnGlobalLayoutListener(listener)
            // Clearing both references makes later calls return early.
            activityRef.clear()
            listenerRef.clear()
        }
    }

}
