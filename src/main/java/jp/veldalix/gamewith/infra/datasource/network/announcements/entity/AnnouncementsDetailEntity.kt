/*
 * Serializable announcement record whose isValidAnnouncement decides, from required_version,
 * whether it applies to this app build.
 */
package jp.veldalix.gamewith.infra.datasource.network.announcements.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AnnouncementsDetailEntity(
        val id: String = "",
        val title: String = "",
        val message: String = "",
        val url: String = "",
        val required_version: String = "",
        val permanent: Boolean = false,
        val unavailable: Boolean = true
) : Serializable {
    /**
     * True only if app version 2.9.66 is below required_version, part by part: "2.10.0" gives 2=2,
     * then 9<10, so true; an equal version gives false.
     */
    fun isValidAnnouncement(): Boolean {
        return try {
            val appVersionArray = "2.9.66".split(Regex("\\.")).map { it.toInt() }
            val requiredVersionArray = required_version.split(Regex("\\.")).map { it.toInt() }
            appVersionArray.forEachIndexed { index, i ->
                when {
                    i > requiredVersionArray[index] -> return false
                    i < requiredVersionArray[index] -> return true
                }
            }
            return false

        } catch (e: Exception) {
            // Reached on non-numeric parts, the default empty string, or fewer than three parts,
            // as with "2.9".
            throw IllegalArgumentException("Invalid version format. id:" + this.id + " required_version:" + this.required_version + " appVersion:2.9.66")
        }
    }
}
