/*
 * Formats a timestamp as elapsed minutes within an hour, as elapsed hours within a day, or as a
 * date otherwise. Each result is wrapped in the formatRes string. The hour check comes first, so a
 * recent timestamp never reaches the hours branch.
 */
package app.news.format

import android.content.res.Resources
import jp.veldalix.gamewith.domain.model.Timestamp

fun Timestamp.format(
    resources: Resources,
    formatRes: Int = 2131952293
): String = if (isWithinHour()) {
    val elapsedMinutesSentence = resources.getString(2131952295, this.elapsedMinutes.toString())
    resources.getString(formatRes, elapsedMinutesSentence)
} else if (isWithinDay()) {
    val elapsedHoursSentence = resources.getString(2131952294, this.elapsedHours.toString())
    resources.getString(formatRes, elapsedHoursSentence)
} else {
    val date = this.format(resources.getString(2131952296))
    resources.getString(formatRes, date)
}
