/*
 * Holds a point in time as whole epoch seconds in a parcelable value. Factories convert from
 * milliseconds or from the app clock; elapsed values and the within-hour, day and week checks
 * subtract from the clock's current second, and format resolves the zone through the clock.
 */
package jp.veldalix.gamewith.domain.model

import android.os.Parcelable

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.parcelize.Parcelize

import time.clock.AppClock

@Parcelize
class Timestamp(
    val seconds: Long
) : ValueObject, Parcelable {
    companion object {
        val zero = Timestamp(0)

        fun fromMillis(millis: Long): Timestamp {
            // Division truncates: 1999 ms becomes 1 second, so millis then reads 1000.
            return Timestamp(millis / 1000)
        }

        fun now(): Timestamp {
            return Timestamp(AppClock.currentEpochSecond())
        }

        fun fromSeconds(seconds: Long): Timestamp {
            return Timestamp(seconds)
        }
    }

    val millis: Long
        get() = seconds * 1000

    private fun elapsedSeconds(): Long {
        return AppClock.currentEpochSecond() - seconds
    }

    val elapsedHours: Long
        get() = elapsedSeconds() / 3600

    val elapsedMinutes: Long
        get() = elapsedSeconds() / 60

    fun format(pattern: String, locale: Locale = Locale.getDefault(), zoneId: String = ""): String {
        val formatter = DateTimeFormatter.ofPattern(pattern, locale)

        return AppClock.zonedDateTimeAt(seconds, AppClock.parseZone(zoneId)).format(formatter)
    }

    /**
     * Bounds are inclusive, and a future timestamp gives a negative elapsed value, so it passes
     * every window.
     */
    fun isWithinHour() = elapsedSeconds() <= 60 * 60

    fun isWithinWeek() = elapsedSeconds() <= 60 * 60 * 24 * 7

    fun isWithinDay() = elapsedSeconds() <= 60 * 60 * 24

    fun isSameDay(other: Timestamp): Boolean {
        // Dates are compared in the default time zone, not format's zoneId.
        val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        val myDateText = format.format(millis)
        val anotherDateText = format.format(other.millis)

        return myDateText == anotherDateText
    }
}
