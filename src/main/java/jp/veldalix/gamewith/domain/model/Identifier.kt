package jp.veldalix.gamewith.domain.model

/**
 * A typed identifier, e.g. Identifier<Int> for a numeric id.
 */
abstract class Identifier<T> : ValueObject {
    abstract val value: T
}
