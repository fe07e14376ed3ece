/*
 * Lists the announcement image server base URL; product returns that entry, and fromValue maps an
 * exact string back to it.
 */
package jp.veldalix.gamewith.internal.server

enum class AnnouncementApiServerUrl(val value: String) {
    Product("https://img.portal.example/app/sns/android/");

    companion object {
        val product get() = Product

        fun fromValue(url: String): AnnouncementApiServerUrl?
            = values().firstOrNull { it.value == url }
    }
}
