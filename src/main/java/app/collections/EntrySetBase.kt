/*
 * Fixes contains and remove for entry sets so that both always go through the two abstract backing
 * hooks. Subclasses supply only those hooks, and containsEntry exposes the lookup directly.
 */
package app.collections

internal abstract class EntrySetBase<K, V> : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
  abstract fun containsEntryInBacking(element: MutableMap.MutableEntry<K, V>): Boolean
  abstract fun removeEntryInBacking(element: MutableMap.MutableEntry<K, V>): Boolean

  final override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
    containsEntry(element)

  final override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean =
    removeEntryInBacking(element)

  fun containsEntry(element: MutableMap.MutableEntry<K, V>): Boolean =
    containsEntryInBacking(element)
}
