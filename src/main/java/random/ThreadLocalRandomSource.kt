/*
 * Adapts ThreadLocalRandom to the AbstractPlatformRandom base by delegating each call to the
 * current thread's generator.
 */
package random

import ka.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A random-number generator in Kotlin, which uses [ThreadLocalRandom] as a backing source.
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun a(): Random = ThreadLocalRandom.current()
    /**
     * Calling current() each time, not caching it, keeps each thread on its own generator; empty
     * or non-positive bounds throw IllegalArgumentException.
     */
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
