/*
 * A single-entry enum holding the matching server base URL, which has a trailing slash.
 */
package jp.veldalix.gamewith.domain.model.url

import jp.veldalix.gamewith.domain.model.ValueObject

enum class MonstMultiServerUrl(override val value: String) : ValueObject, URI {

    Product("https://matching.backend.example/");

    companion object {
    }
}
