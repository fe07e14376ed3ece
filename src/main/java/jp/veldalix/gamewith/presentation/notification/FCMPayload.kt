/*
 * Parcelable data carried from a received FCM message to the activity its notification opens.
 * PayloadFactory builds it from the RemoteMessage, taking the message id, the data-map url and the
 * notification image URL. It can also build it from Intent extras, which restore only the id and
 * url. A missing message id yields EMPTY, and a missing url becomes an empty string.
 */
package jp.veldalix.gamewith.presentation.notification

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import kotlinx.parcelize.Parcelize

@Parcelize
data class FCMPayload(
    val messageId: String,
    val url: String,
    val imageUri: Uri? = null
) : Parcelable {

    enum class PayloadKey(val keyName: String) {
        MessageID("google.message_id"), // FCMデータペイロード一意キー
        Url("url"); // 遷移先URL
    }

    internal sealed class PayloadFactory {

        companion object {
            fun fromIntent(intent: Intent): FCMPayload {
                // No extras, or no message id below, returns the shared EMPTY instance instead of
                // throwing.
                val bundle = intent.extras ?: return EMPTY
                val messageId = bundle.getString(PayloadKey.MessageID.keyName) ?: return EMPTY
                val url = bundle.getString(PayloadKey.Url.keyName).orEmpty()
                return FCMPayload(
                    messageId = messageId,
                    url = url
                )
            }

            fun fromRemoteMessage(remoteMessage: RemoteMessage): FCMPayload {
                val data = remoteMessage.data
                val messageId = remoteMessage.messageId ?: return EMPTY
                // The url comes from the data map, not the notification part of the message.
                val url = data[PayloadKey.Url.keyName].orEmpty()
                return FCMPayload(
                    messageId = messageId,
                    url = url,
                    imageUri = remoteMessage.notification?.imageUrl,
                )
            }
        }
    }

    fun hasImageUri(): Boolean {
        return this.imageUri != null
    }

    fun requireImageUri(): Uri {
        // Throws IllegalArgumentException when there is no image, so callers check hasImageUri
        // first, as FCMNotification.show does.
        return requireNotNull(this.imageUri)
    }

    companion object {
        val EMPTY = FCMPayload(messageId = "", url = "")
    }
}
