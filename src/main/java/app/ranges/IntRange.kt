/*
 * Closed integer range with step 1, built on IntProgression and exposed both as a closed range and
 * as an open-ended range.
 */
package app.ranges

import kotlin.ranges.ClosedRange
import kotlin.ranges.OpenEndRange

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int>, OpenEndRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last
    override val endExclusive: Int get() = last + 1

    override fun contains(value: Int): Boolean = first <= value && value <= last
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so 5..1 equals EMPTY (1..0).
     */
    override fun equals(other: Any?): Boolean =
            other is IntRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * Empty ranges share the hash -1 to agree with equals. For example, 2..5 hashes to 31*2+5 =
     * 67.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
