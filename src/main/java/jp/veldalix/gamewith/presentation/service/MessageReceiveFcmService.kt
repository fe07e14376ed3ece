package jp.veldalix.gamewith.presentation.service

import android.os.Handler
import android.os.Looper
import app.analytics.AppsFlyerTracker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.notification.FCMNotification
import jp.veldalix.gamewith.presentation.notification.FCMPayload
import jp.veldalix.gamewith.presentation.notification.PushNotifier
import jp.veldalix.gamewith.presentation.notification.PushPayload
import logging.CrashlyticsLogger
import messaging.toDebugString

@AndroidEntryPoint
class MessageReceiveFcmService : FirebaseMessagingService() {
    @Inject
    lateinit var appsFlyer: AppsFlyerTracker

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Logger2.verbose("### onDeletedMessages call ###")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.verbose("### onDestroy call ###")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Logger2.verbose("call. RemoteMessage:$remoteMessage")
        Logger2.verbose("RemoteMessage data:${remoteMessage.data}")

        // AppsFlyer uninstall-tracking pushes end here and are not shown.
        if (appsFlyer.isUninstallTracking(remoteMessage.data)) return

        // AWS SNS経由のRemoteMessageを処理する。
        val pushPayload = PushPayload.Parser.parse(remoteMessage)
        // Parsers are tried in order, SNS first and then the FCM console. The first one that
        // returns something other than its empty value handles the message.
        if (pushPayload != PushPayload.empty) {
            Logger2.verbose("RemoteMessage from AWS SNS.")
            PushNotifier.handle(applicationContext, pushPayload)
            return
        }

        // FCMコンソールによるRemoteMessageを処理する。
        val fcmPushPayload = FCMPayload.Parser.parse(remoteMessage)
        if (fcmPushPayload != FCMPayload.empty) {
            Logger2.verbose("RemoteMessage from FCM console.")
            // onMessageReceived runs off the main thread, so showing the notification is posted to
            // the main looper.
            val handler = Handler(Looper.getMainLooper())
            handler.post { FCMNotification.show(applicationContext, remoteMessage, fcmPushPayload) }
            return
        }

        Logger2.verbose("RemoteMessage came from an unknown server.")
        // A message that neither parser recognises is reported to Crashlytics as a non-fatal
        // exception, with its debug string.
        CrashlyticsLogger.logException(IllegalArgumentException("RemoteMessage:${remoteMessage.toDebugString()}"))
    }

    /**
     * 新しいトークンを AppsFlyer に登録する。
     *
     * @param token
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        appsFlyer.updateUninstallToken(token)
    }
}
