/*
 * Gives English labels for four Platform values of ReviewTopType; any other value throws
 * IllegalArgumentException.
 */
package app.review

import jp.veldalix.gamewith.domain.model.gamereview.Platform
import jp.veldalix.gamewith.domain.model.gamereview.ReviewTopType

fun ReviewTopType.toDisplayName(): String {
    return when (this) {
        Platform.INTEGRATION -> "Integration"
        Platform.APP -> "App"
        Platform.SWITCH -> "Switch"
        Platform.PS4 -> "PS4"
        else -> throw IllegalArgumentException("Unknown ReviewTopType")
    }
}
