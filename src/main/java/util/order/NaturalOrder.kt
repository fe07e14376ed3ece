/*
 * Sorts comparables in ascending order with compareTo; reversed() returns the ReverseOrder
 * singleton instead of a wrapper.
 */
package util.order

internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
