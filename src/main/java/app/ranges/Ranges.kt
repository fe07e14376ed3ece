package app.ranges

fun downTo(from: Int, to: Int) : IntProgression = IntProgression.fromClosedRange(from, to, -1)

/** Keeps the direction of [progression] and uses the absolute [step]. */
fun step(progression: IntProgression, step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The new step takes its sign from the original progression, so step(downTo(10, 1), 3) gives
    // 10, 7, 4, 1.
    return IntProgression.fromClosedRange(progression.first, progression.last, if (progression.step > 0) step else -step)
}

/** Range from this value up to, but not including, [to]. */
fun Int.until(to: Int): IntRange {
    // For Integer.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so the empty range is returned
    // instead. For example, 3.until(5) is 3..4.
    if (to <= Integer.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

fun maxOf(a: Int, b: Int): Int {
    return if (a >= b) a else b
}

fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}

fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}

/**
 * Ensures that this value lies in the specified range from [minimumValue] to [maximumValue].
 *
 * @return this value if it's in the specified range defined by [minimumValue] and [maximumValue], or [minimumValue] if this value is
 * less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range is rejected even when this value lies between the bounds. For example,
    // 15.coerceIn(0, 10) is 10.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}
