/*
 * Builds a one-line bracketed description of a Firebase RemoteMessage for logging, combining its
 * intent extras with the notification payload fields.
 */
package messaging

import com.google.firebase.messaging.RemoteMessage

fun RemoteMessage.toDebugString(): String {
    // Stays null when the message carries no notification payload, so the outer string then reads
    // notification:null.
    val notification = this.notification?.let { notification ->
        val build = StringBuilder()
        build.append("[")
        build.append("title:${notification.title},")
        build.append("body:${notification.body},")
        build.append("channelId:${notification.channelId},")
        build.append("link:${notification.link},")
        build.append("sound:${notification.sound},")
        build.append("color:${notification.color},")
        build.append("clickAction:${notification.clickAction},")
        build.append("tag:${notification.tag},")
        build.append("icon:${notification.icon},")
        build.append("titleLocalizationKey:${notification.titleLocalizationKey},")
        build.append("titleLocalizationArgs:${notification.titleLocalizationArgs},")
        build.append("bodyLocalizationKey:${notification.bodyLocalizationKey},")
        build.append("bodyLocalizationArgs:${notification.bodyLocalizationArgs},")
        // Every field, including the last, ends with a comma before the closing bracket, giving
        // for example [title:Hi,body:null,...,].
        build.append("]")
        build.toString()
    }

    val s = StringBuilder().apply {
        append("[")
        // Extras come from the intent form of the message and are printed via the Bundle's own
        // toString.
        append("extra:${toIntent().extras},")
        append("notification:$notification,")
        append("]")
    }.toString()
    return s
}
