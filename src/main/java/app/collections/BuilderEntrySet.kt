/*
 * Presents a MapBuilder's entries as a mutable set. Lookups, size, iteration, clearing and removal
 * go straight to the backing map. Adding entries, singly or in bulk, throws
 * UnsupportedOperationException, so the set can only shrink.
 */
package app.collections

import kotlin.collections.builders.MapBuilder

internal class BuilderEntrySet<K, V>(
  private val backing: MapBuilder<K, V>
) : EntrySetBase<K, V>() {
  /**
   * Routes through addEntry, which throws, so adding an entry never succeeds.
   */
  override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
    addEntry(element)

  override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
    throw UnsupportedOperationException()

  override fun containsEntryInBacking(element: MutableMap.MutableEntry<K, V>): Boolean =
    backing.containsEntry(element)

  override fun clear() {
    backing.clear()
  }

  override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
    backing.containsAllEntries(elements)

  override fun isEmpty(): Boolean =
    backing.isEmpty()

  override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
    backing.entriesIterator()

  override val size: Int
    get() = backing.size

  /**
   * Checks that the backing map still accepts changes before the inherited removal runs, so the
   * call fails even when no element would match.
   */
  override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }

  fun addEntry(element: MutableMap.MutableEntry<K, V>): Boolean =
    throw UnsupportedOperationException()

  override fun removeEntryInBacking(element: MutableMap.MutableEntry<K, V>): Boolean =
    backing.removeEntry(element)
}
