/*
 * Runs a bound foreground service that shows floating balloons, each holding a web page, over
 * other apps. addBalloon numbers a new tab key, stores its URL and OGP values in urls, switches to
 * the maximized arrangement and asks BalloonManager2 to add the balloon. The manager then calls
 * the adapter, which builds one BalloonWebView per key on first use and caches it in contents.
 * Page URL changes go to the presenter, and registerBalloon stores the new URL and OGP values and
 * refreshes the balloon. Broadcast receivers registered at creation stop the service, minimize and
 * fade it out, or fade it back in, and onDestroy undoes all of this.
 */
package jp.veldalix.gamewith.presentation.balloon

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.balloon.component.Balloon
import jp.veldalix.gamewith.presentation.balloon.component.BalloonManager2
import jp.veldalix.gamewith.presentation.balloon.component.BalloonViewAdapter
import jp.veldalix.gamewith.presentation.balloon.component.MaximizedArrangement
import jp.veldalix.gamewith.presentation.balloon.component.MinimizedArrangement
import jp.veldalix.gamewith.presentation.balloon.component.WindowManagerContainer
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelType

/**
 * Balloonを提供するService
 */
@AndroidEntryPoint
class BalloonService: BalloonServiceBase(), BalloonView {
    companion object {

    }

    /**
     * Attached in onCreate with this service as its BalloonView and disposed in onDestroy.
     */
    @Inject
    lateinit var presenter: BalloonPresenter

    @Inject
    lateinit var webViewPresenter: BalloonPresenter2

    @Inject
    lateinit var tracking: Tracking

    /**
     * Both managers are created in onCreate, so addBalloon and the receivers need onCreate to have
     * run first.
     */
    private lateinit var balloonManager: BalloonManager2
    private lateinit var windowManagerContainer: WindowManagerContainer

    /**
     * Balloon用タブキーの採番
     */
    private var tabKeyCounter = 0

    private val binder = LocalBinder()
    /**
     * Tab key to live content; an entry exists from the first createView for a key until
     * destroyView or onDestroy.
     */
    private val contents = mutableMapOf<String, BalloonContent>()
    /**
     * Tab key to page URL and optional OGP values; createView reads this with !!, so the entry
     * must be written before the manager asks for a view, as addBalloon does before showBalloon.
     */
    private val urls = mutableMapOf<String, Pair<Uri, OGP.Values?>>()

    fun addBalloon(url: Uri, ogpValues: OGP.Values?) {
        // The key is unique for this service instance, so a new balloon never reuses an old one's
        // cached content.
        val tabKey = newTabKey()
        urls[tabKey] = Pair(url, ogpValues)
        showBalloon(tabKey)
    }

    private fun showBalloon(tabKey: String) {
        setMaximizedArrangement()
        balloonManager.addBalloon(tabKey, true)
    }

    /**
     * タブキーの採番
     *
     * @return タブキー
     */
    private fun newTabKey(): String {
        // The counter only grows, so the first call returns "balloon_tab_key_1" and the second
        // "balloon_tab_key_2".
        tabKeyCounter += 1
        return "balloon_tab_key_${tabKeyCounter}"
    }

    /**
     * [LocalBinder]を返す
     *
     * @param intent
     * @return [LocalBinder]
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * [Configuration]の変更を[contents]へ通知する
     *
     * @param newConfig [Configuration]
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hidden contents stay in the map, so they get configuration changes too.
        contents.values.forEach {
            it.onConfigurationChanged(newConfig)
        }
    }

    /**
     * インスタンス化時に[windowManagerContainer][balloonManager]を生成
     *
     * また、フォアグラウンド通知を開始する
     */
    override fun onCreate() {
        super.onCreate()
        presenter.attachView(this)
        windowManagerContainer = WindowManagerContainer(this)
        balloonManager = BalloonManager2(this, windowManagerContainer)
        // BalloonViewAdapter
        balloonManager.setAdapter(object : BalloonViewAdapter<Serializable> {
            override fun createView(
                key: Serializable,
                balloon: Balloon,
                parent: ViewGroup
            ): View {
                return attachView(key as String, balloon, parent)
            }

            /**
             * Viewが生成された際に呼び出される
             *
             * WebViewが既に生成されていればそのままshow
             * Viewが生成されていなければWebView生成してshow
             *
             */
            fun attachView(
                tabKey: String,
                balloon: Balloon,
                parent: ViewGroup
            ): View {
                // A content that was only detached is still cached, so it is shown again and its
                // existing view is re-added instead of loading the page anew.
                val content = contents[tabKey]
                if (content != null) {
                    // 既にViewは存在している
                    content.show()
                    parent.addView(content.view)
                    return content.view
                } else {
                    // Viewが未作成
                    val base = BalloonWebView(
                        parent.context,
                        webViewPresenter,
                        tabKey,
                        urls[tabKey]!!.first,
                        tracking,
                        ::setMinimizedArrangement,
                        ::updateUrl
                    )
                    // Cached before showing so later createView calls take the reuse path; the web
                    // view gets setMinimizedArrangement and updateUrl as callbacks.
                    contents[tabKey] = base
                    base.show()
                    parent.addView(base.view)
                    return base.view
                }
            }

            override fun bindView(
                key: Serializable,
                balloon: Balloon,
                parent: ViewGroup
            ) {
                // bindView removes the balloon's content entirely through destroyView.
                destroyView(key as String, balloon, parent)
            }

            /**
             * Viewが不必要になった際に呼び出される
             *
             * 対象のViewがない場合は何もしない
             *
             */
            fun destroyView(
                tabKey: String,
                balloon: Balloon,
                parent: ViewGroup
            ) {
                // Destroys the content and drops the key from both maps before removing the view,
                // so nothing for that key remains.
                val content = contents[tabKey] ?: return
                content.destroy()
                contents.remove(tabKey)
                urls.remove(tabKey)
                parent.removeView(content.view)
            }

            override fun unbindView(
                key: Serializable,
                balloon: Balloon,
                parent: ViewGroup
            ) {
                detachView(key as String, balloon, parent)
            }

            /**
             * Viewが非表示にされた際に呼び出される
             *
             * 対象のViewがない場合は何もしない
             *
             */
            fun detachView(
                tabKey: String,
                balloon: Balloon,
                parent: ViewGroup
            ) {
                // Only hides and removes the view; the content and its URL stay cached for a later
                // createView.
                val content = contents[tabKey] ?: return
                content.hide()
                parent.removeView(content.view)
            }

            override fun getImageUri(key: Serializable): Uri? {
                return getImageUrl(key as String)
            }

            fun getImageUrl(tabKey: String): Uri? {
                // [Pair(Uri，[OGP].Values)]の形式で格納されている
                val ogp = urls[tabKey]?.second
                // Returns null when the key has no entry, no OGP values, or no image.
                val image = ogp?.image ?: return null
                return image.url
            }
        })
        startForegroundNotification()
    }

    /**
     * ForegroundNotification作成
     */
    private fun startForegroundNotification() {
        // Receivers are registered before the notification is posted, so its tap action is handled
        // from the start.
        registerReceivers()

        // Uses the same action as finishReceiver's filter, so tapping the notification broadcasts
        // it and the service calls stopSelf.
        val finishBroadcastIntent = Intent("jp.veldalix.gamewith.action.ACTION_FINISH_BALLOON")
        val notification = getNotificationBuilder(applicationContext)
            .setContentTitle(applicationContext.getString(R.string.description_gamewith))
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentText(getString(R.string.balloon_notification_text))
            .setContentIntent(
                PendingIntent.getBroadcast(
                    this,
                    100,
                    finishBroadcastIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        startForeground(256, notification)
    }

    private fun getNotificationBuilder(context: Context): NotificationCompat.Builder {
        // Notification channels exist only from Android O, so the Balloon channel id is used just
        // there.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelType.Balloon.channelId
        } else {
            ""
        }
        return NotificationCompat.Builder(context, channelId)
    }

    /**
     * 通知からServiceを終了するレシーバ
     */
    private var finishReceiver: BroadcastReceiver? = null

    /**
     * Balloonを最小化してフェードアウトさせるレシーバ
     */
    private var pauseReceiver: BroadcastReceiver? = null

    private var startReceiver: BroadcastReceiver? = null

    /**
     * カスタムレシーバを登録して処理を保持
     */
    private fun registerReceivers() {
        // Each receiver is kept in a field so onDestroy can unregister the same instance.
        finishReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger2.verbose("receive stop service broadcast")
                stopSelf()
            }
        }
        val finishIntentFilter = IntentFilter("jp.veldalix.gamewith.action.ACTION_FINISH_BALLOON")
        registerReceiver(finishReceiver, finishIntentFilter)

        pauseReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger2.verbose("receive pause balloon broadcast")
                // Minimizes before fading out; startReceiver only fades back in, so the balloons
                // return minimized.
                setMinimizedArrangement()
                windowManagerContainer.fadeOut()
            }
        }
        val pauseIntentFilter = IntentFilter("jp.veldalix.gamewith.action.ACTION_PAUSE_BALLOON")
        registerReceiver(pauseReceiver, pauseIntentFilter)

        startReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger2.verbose("receive start balloon broadcast")
                windowManagerContainer.fadeIn()
            }
        }
        val startIntentFilter = IntentFilter("jp.veldalix.gamewith.action.ACTION_START_BALLOON_APP")
        registerReceiver(startReceiver, startIntentFilter)
    }

    /**
     * インスタンス破棄時に全てのコンテントを破棄
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.verbose("service stop")
        // Windows are detached before contents are destroyed, and the maps are cleared last.
        windowManagerContainer.detachWindows()
        finishReceiver?.let {
            unregisterReceiver(it)
        }
        pauseReceiver?.let {
            unregisterReceiver(it)
        }
        startReceiver?.let {
            unregisterReceiver(it)
        }
        // 保持しているコンテントとURLを破棄
        contents.values.forEach {
            it.destroy()
        }
        contents.clear()
        urls.clear()
        presenter.dispose()
    }

    /**
     * 配置を最大化させて設定
     */
    private fun setMaximizedArrangement() {
        // The manager picks its arrangement by class name; both helpers pass null as the second
        // argument.
        balloonManager.setArrangement(MaximizedArrangement::class.java.name, null)
    }

    /**
     * 配置を最小化させて設定
     */
    private fun setMinimizedArrangement() {
        balloonManager.setArrangement(MinimizedArrangement::class.java.name, null)
    }

    fun updateUrl(
        tabKey: String,
        newUrl: Uri
    ) {
        // Does not store the URL itself; the presenter gets the tab key and new URL to look up the
        // OGP image.
        presenter.showOgpImage(tabKey, newUrl)
    }

    override fun registerBalloon(tabKey: String, url: Uri, ogpValues: OGP.Values) {
        // Replaces the pair with non-null OGP values, so getImageUri can now find an image for
        // this key before the manager updates the balloon.
        urls[tabKey] = Pair(url, ogpValues)
        balloonManager.updateBalloon(tabKey)
    }

    /**
     * [BalloonService]を返すBinder
     */
    inner class LocalBinder : Binder() {
        /**
         * Bound clients use this to reach the service and call addBalloon directly.
         */
        fun getService(): BalloonService = this@BalloonService
    }

    /**
     * Contract for cached balloon content: the adapter adds and removes view, calls show and hide
     * as views attach and detach, and calls destroy on removal or when the service ends.
     */
    interface BalloonContent {
        fun onConfigurationChanged(newConfig: Configuration)
        fun show()
        fun hide()
        fun destroy()
        val view: View
    }
}
