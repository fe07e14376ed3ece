/*
 * Declares a contract exposing a URI as its raw string value.
 */
package jp.veldalix.gamewith.domain.model.url

interface URI {
    val value: String
}
