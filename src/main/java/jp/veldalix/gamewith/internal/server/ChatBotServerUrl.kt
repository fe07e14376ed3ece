/*
 * Holds the chatbot server base URL and finds its entry by exact string, else null.
 */
package jp.veldalix.gamewith.internal.server

enum class ChatBotServerUrl(val value: String) {
    Product("https://chatbot.portalservice.example");

    companion object {
        fun fromValue(url: String): ChatBotServerUrl? = values().firstOrNull { it.value == url }
    }
}
