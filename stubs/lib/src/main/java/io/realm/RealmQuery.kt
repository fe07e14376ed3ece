// Stand-in for io.realm.RealmQuery (Realm Java): filters the store's snapshot. Field paths may pass
// through objects and lists ("abilities.ability.group.id" matches when any element does); conditions
// are ANDed unless or() comes between them; beginGroup/endGroup nest.
package io.realm

class RealmQuery<E> internal constructor(private val items: List<E>) {

    private class Group {
        val terms = ArrayList<Pair<Boolean, (Any) -> Boolean>>() // (joined by or, test)
        var nextOr = false

        fun add(test: (Any) -> Boolean) {
            terms.add(nextOr to test)
            nextOr = false
        }

        fun test(obj: Any): Boolean {
            var result = true
            terms.forEachIndexed { i, (or, t) ->
                result = if (i == 0) t(obj) else if (or) result || t(obj) else result && t(obj)
            }
            return result
        }
    }

    private val groups = ArrayList<Group>().apply { add(Group()) }
    private var sortField: String? = null
    private var sortOrder = Sort.ASCENDING

    private fun add(test: (Any) -> Boolean): RealmQuery<E> = apply { groups.last().add(test) }

    fun beginGroup(): RealmQuery<E> = apply { groups.add(Group()) }

    fun endGroup(): RealmQuery<E> = apply {
        val group = groups.removeAt(groups.size - 1)
        groups.last().add { group.test(it) }
    }

    fun or(): RealmQuery<E> = apply { groups.last().nextOr = true }

    fun equalTo(field: String, value: Any?): RealmQuery<E> = add { obj -> values(obj, field).any { it == value } }

    fun `in`(field: String, choices: Array<out Any?>): RealmQuery<E> = add { obj -> values(obj, field).any { it in choices } }

    fun contains(field: String, value: String): RealmQuery<E> =
        add { obj -> values(obj, field).any { it is String && it.contains(value) } }

    fun sort(field: String, sortOrder: Sort): RealmQuery<E> = apply {
        sortField = field
        this.sortOrder = sortOrder
    }

    fun findAll(): RealmResults<E> {
        val root = groups.first()
        // The filter runs once, here, so the returned results are a fixed copy; Realm's own
        // findAll gives live results that update as the stored data changes.
        var found = items.filter { root.test(it as Any) }
        sortField?.let { field ->
            @Suppress("UNCHECKED_CAST")
            val comparator = compareBy<E> { values(it as Any, field).firstOrNull() as Comparable<Any>? }
            found = found.sortedWith(if (sortOrder == Sort.DESCENDING) comparator.reversed() else comparator)
        }
        return RealmResults(found)
    }

    fun findFirst(): E? = findAll().firstOrNull()

    /** The values reached by a dotted path; lists are walked element by element. */
    private fun values(obj: Any, path: String): List<Any?> {
        var current: List<Any?> = listOf(obj)
        for (name in path.split('.')) {
            current = current.flatMap { o ->
                val v = o?.let { read(it, name) }
                if (v is Iterable<*>) v.toList() else listOf(v)
            }
        }
        return current
    }

    private fun read(obj: Any, name: String): Any? {
        var c: Class<*>? = obj.javaClass
        while (c != null && c != Any::class.java) {
            c.declaredFields.firstOrNull { it.name == name }?.let {
                it.isAccessible = true
                return it.get(obj)
            }
            c = c.superclass
        }
        // In this stub an undeclared field reads as null, so a condition on it can match only a
        // null value, whereas Realm throws on an unknown field name.
        return null
    }
}
