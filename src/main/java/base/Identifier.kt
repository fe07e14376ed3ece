package base

import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * The value that tells one entity from another of the same kind.
 */
abstract class Identifier : ValueObject {
    abstract val value: Any
}
