/*
 * Handles a notification tap broadcast with the "NotifyAction" action and starts
 * NotificationReceiveActivity with the PushEntity it carries; other actions are ignored.
 */
package jp.veldalix.gamewith.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.io.Serializable

import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity

/**
 * 通知をタップした時の遷移を行う BroadcastReceiver
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "NotifyAction") {
            // The broadcast must carry a PushEntity under this key, because a missing or
            // differently typed extra makes this cast throw.
            val pushEntity = intent.getSerializableExtra("PushEntity") as PushEntity
            val intent = NotificationReceiveActivity.createPushIntent(context, pushEntity)
            Logger2.verbose("### Notification onClick:[${intent}] ###")
            // Whatever createPushIntent sets, the activity intent ends up with the same action and
            // entity as the broadcast.
            intent.action = "NotifyAction"
            intent.putExtra("PushEntity", pushEntity as Serializable)
            // A receiver context has no task of its own, so NEW_TASK is needed to start an
            // activity here, and CLEAR_TOP drops activities above an existing instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    companion object ReceiverCompanion
}
