package base

/**
 * Something with an identity. Subclasses name it id or itemId; two entities of the same class are
 * equal when their identifiers are.
 */
abstract class Entity {
    open val id: Identifier?
        get() = itemId

    open val itemId: Identifier?
        get() = null

    override fun equals(other: Any?): Boolean =
        this === other || (other != null && javaClass == other.javaClass && id != null && id == (other as Entity).id)

    override fun hashCode(): Int = id?.hashCode() ?: System.identityHashCode(this)

    override fun toString(): String = "${javaClass.simpleName}(id=$id)"
}
