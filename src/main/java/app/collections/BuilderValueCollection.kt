/*
 * Presents a MapBuilder's values as a mutable collection backed directly by the map, so clearing
 * or removing a value changes the map itself. Adding values throws UnsupportedOperationException.
 */
package app.collections

import kotlin.collections.builders.MapBuilder

internal class BuilderValueCollection<K, V>(
  private val backing: MapBuilder<K, V>
) : AbstractMutableCollection<V>() {
  override fun add(element: V): Boolean =
    throw UnsupportedOperationException()

  override fun addAll(elements: Collection<V>): Boolean =
    throw UnsupportedOperationException()

  override fun clear() {
    backing.clear()
  }

  override fun contains(element: V): Boolean =
    backing.containsValue(element)

  override fun isEmpty(): Boolean =
    backing.isEmpty()

  override fun iterator(): MutableIterator<V> =
    backing.valuesIterator()

  override val size: Int
    get() = backing.size

  override fun remove(element: V): Boolean =
    backing.removeValue(element)

  /**
   * As in the key and entry views, the mutability check runs before the inherited bulk removal, so
   * it fails even for an empty argument.
   */
  override fun removeAll(elements: Collection<V>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<V>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }
}
