/*
 * A single-entry enum holding the chat bot server base URL as Product.
 */
package jp.veldalix.gamewith.domain.model.url

import jp.veldalix.gamewith.domain.model.ValueObject

enum class ChatBotServerUrl(override val value: String) : ValueObject, URI {

    Product("https://chatbot.backend.example");

    companion object {
    }
}
