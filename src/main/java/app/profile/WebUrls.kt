package app.profile

import jp.veldalix.gamewith.internal.preferences.AppConfig

/**
 * Absolute URLs of pages on the portal server that AppConfig points at. Every name takes a path
 * starting with "/" and gives the full URL.
 */
object WebUrls {
    fun absoluteUrl(path: String): String = AppConfig.AppApiServerUrlConfig.serverUrl.value + path

    fun toUrl(path: String): String = absoluteUrl(path)

    fun getWebUrl(path: String): String = absoluteUrl(path)

    fun buildUrl(path: String): String = absoluteUrl(path)

    fun url(path: String): String = absoluteUrl(path)

    fun path(path: String): String = absoluteUrl(path)

    fun appendGenreUrl(path: String): String = absoluteUrl(path)
}
