/*
 * An enum of the app's own server URLs, used to tell whether a Uri points at one of their hosts.
 */
package jp.veldalix.gamewith.domain.model.url

import android.net.Uri
import java.net.URL
import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * 目の前のURLが自身でないか、のチェックをするためのEnum
 **/
enum class ServerUrl(val url: URL) : ValueObject, URI {

    GameWithJp(URL("https://portal.example"));

    companion object {
        fun matchesServerHost(uri: Uri): Boolean {
            val host = uri.host ?: return false

            if (host.isEmpty()) return false

            return ServerUrl.values()
                .map { it.host }
                .filter { it.isNotEmpty() }
                .any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
        }
    }

    override val value: String = url.toString()

    @Deprecated("")
    fun toUri(): Uri = Uri.parse(value)

    val host: String
        get() = toUri().host ?: ""
}
