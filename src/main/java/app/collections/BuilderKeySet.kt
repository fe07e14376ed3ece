/*
 * Presents a MapBuilder's keys as a mutable set whose reads, iteration and removals act on the
 * backing map, so removing a key drops its whole entry. Adding keys throws
 * UnsupportedOperationException.
 */
package app.collections

import kotlin.collections.builders.MapBuilder

internal class BuilderKeySet<K, V>(
  private val backing: MapBuilder<K, V>
) : AbstractMutableSet<K>() {
  override fun add(element: K): Boolean =
    throw UnsupportedOperationException()

  override fun addAll(elements: Collection<K>): Boolean =
    throw UnsupportedOperationException()

  override fun clear() {
    backing.clear()
  }

  override fun contains(element: K): Boolean =
    backing.containsKey(element)

  override fun isEmpty(): Boolean =
    backing.isEmpty()

  override fun iterator(): MutableIterator<K> =
    backing.keysIterator()

  /**
   * removeKey yields the removed entry's index, or a negative number when the key is absent, so
   * any index of zero or more means true.
   */
  override fun remove(element: K): Boolean =
    backing.removeKey(element) >= 0

  override val size: Int
    get() = backing.size

  override fun removeAll(elements: Collection<K>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<K>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }
}
