/*
 * Installs a click handler on every placed search widget, so tapping its content view starts
 * OnWidgetClickActivity with the search-widget action.
 */
package jp.veldalix.gamewith.presentation.screen

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import jp.veldalix.gamewith.R

class SearchWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            val onWidgetClickActivity = Intent(context, OnWidgetClickActivity::class.java)
            onWidgetClickActivity.action = "ACTION_CLICK_SEARCH_WIDGET"
            onWidgetClickActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The request code and intent are the same for every widget id, so all instances share
            // one PendingIntent; FLAG_IMMUTABLE stops the sender from filling in or changing it.
            val pendingIntent = PendingIntent.getActivity(context, 302, onWidgetClickActivity, PendingIntent.FLAG_IMMUTABLE)
            val view = RemoteViews(context.packageName, R.layout.momoiro_widget_app)
            view.setOnClickPendingIntent(R.id.content, pendingIntent)
            appWidgetManager.updateAppWidget(widgetId, view)
        }
    }
}
