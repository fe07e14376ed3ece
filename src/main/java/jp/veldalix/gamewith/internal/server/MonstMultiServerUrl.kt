/*
 * Holds the matching server base URL; because lookup compares exact strings, the trailing slash
 * must match too.
 */
package jp.veldalix.gamewith.internal.server

enum class MonstMultiServerUrl(val value: String) {
    Product("https://matching.portalservice.example/");

    companion object {
        fun fromValue(url: String): MonstMultiServerUrl? = values().firstOrNull { it.value == url }
    }
}
