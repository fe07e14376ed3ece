/*
 * Serves the current time and zone from one Clock set to the system default zone, which is
 * captured when the object is first loaded. Every "now" helper reads that same clock, so they all
 * agree on one zone. parseZone falls back to that zone when its input is empty or invalid.
 */
package time.clock

import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import jp.veldalix.gamewith.internal.Logger2

object AppClock {
    private val systemZone = ZoneId.systemDefault()

    private val systemClock: Clock = Clock.system(systemZone)

    private var clock: Clock = systemClock

    val zoneId: ZoneId
        get() = clock.zone

    /**
     * Integer division truncates, so 1_700_000_001_999 ms gives 1_700_000_001 s.
     */
    fun currentEpochSecond() = clock.millis() / 1_000

    fun currentMillis() = clock.millis()

    fun localNow(): LocalDateTime = LocalDateTime.now(clock)

    fun zonedNow(): ZonedDateTime = ZonedDateTime.now(clock)

    fun zonedDateTimeAt(epochSecond: Long, zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), zoneId)
    }

    fun minusHoursEpochSecond(hours: Long): Long {
        return zonedNow().minusHours(hours).toEpochSecond()
    }

    fun parseZone(timeZone: String): ZoneId {
        if (timeZone.isEmpty()) return zoneId
        return try {
            ZoneId.of(timeZone)
        } catch (e: DateTimeException) {
            Logger2.logThrowable(e)
            zoneId
        }
    }
}
