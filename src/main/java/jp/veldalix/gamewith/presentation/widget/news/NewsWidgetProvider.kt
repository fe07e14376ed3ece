/*
 * Draws the news widget as RemoteViews: a list filled by NewsWidgetService, an error view shown
 * when the list is empty, and buttons for refresh and more. The platform reports the first and
 * last widget through onEnabled and onDisabled, which only send tracking events. onUpdate redraws
 * each requested id. updateWidget is also called directly by the configuration screen, so all
 * drawing lives in the companion.
 */
package jp.veldalix.gamewith.presentation.widget.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.OnWidgetClickActivity

@AndroidEntryPoint
class NewsWidgetProvider : Hilt_NewsWidgetProvider() {
    @Inject
    lateinit var tracking: Tracking

    // 最後のウィジェットが削除された
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        tracking.event().trackWidgetNewsDelete()
    }

    // 最初のウィジェットが配置された
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        tracking.event().trackWidgetNewsAdd()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            updateWidget(context, it)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        fun updateWidget(context: Context, appWidgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_news).apply {
                setRemoteAdapter(
                        R.id.container_main,
                        Intent(context, NewsWidgetService::class.java))
                // container_error is shown in place of the list whenever the adapter has no items.
                setEmptyView(R.id.container_main, R.id.container_error)

                // 各ニュースアイテムのクリックアクション
                val clickPendingIntent = Intent(context, OnWidgetClickActivity::class.java).apply {
                    action = "ACTION_CLICK_NEWS_WIDGET_ITEM"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }.let {
                    // FLAG_MUTABLE lets each row's fill-in intent be merged into this template; it
                    // shares request code 300 with the more intent but stays distinct because the
                    // actions differ.
                    PendingIntent.getActivity(context, 300, it, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }
                setPendingIntentTemplate(R.id.container_main, clickPendingIntent)

                // リフレッシュボタンクリックアクション
                val refreshPendingIntent = Intent(context, NewsWidgetProvider::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    // Sends the standard update broadcast back to this provider for just this id,
                    // which lands in onUpdate.
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
                }.let {
                    // Using the widget id as request code keeps one refresh intent per widget, so
                    // FLAG_UPDATE_CURRENT on one widget does not replace another's ids.
                    PendingIntent.getBroadcast(context, appWidgetId, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
                setOnClickPendingIntent(R.id.button_refresh, refreshPendingIntent)

                // more ボタンクリックアクション
                val morePendingIntent = Intent(context, OnWidgetClickActivity::class.java).apply {
                    action = "ACTION_CLICK_NEWS_WIDGET_MORE"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }.let {
                    PendingIntent.getActivity(context, 300, it, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }
                setOnClickPendingIntent(R.id.button_more, morePendingIntent)
            }
            AppWidgetManager.getInstance(context).also {
                it.updateAppWidget(appWidgetId, views)
                // Makes the host ask the adapter to reload its data, so a redraw also refreshes
                // the news list.
                it.notifyAppWidgetViewDataChanged(appWidgetId, R.id.container_main)
            }
        }
    }
}
