/*
 * Holds the search server base URL, without a trailing slash, and finds its entry by exact string.
 */
package jp.veldalix.gamewith.internal.server

enum class SearchServerUrl(val value: String) {
    Product("https://search.portalservice.example");

    companion object {
        fun fromValue(url: String): SearchServerUrl? = values().firstOrNull { it.value == url }
    }
}
