/*
 * Sorts comparables in descending order by swapping the compareTo operands; reversed() returns
 * NaturalOrder.
 */
package util.order

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
