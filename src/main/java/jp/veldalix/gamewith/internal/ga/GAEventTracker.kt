/*
 * Sends a GA event from a category and action; the label and value default to null.
 */
package jp.veldalix.gamewith.internal.ga

import jp.veldalix.gamewith.internal.tracking.TrackingField

interface GAEventTracker {
    fun sendEvent(category: TrackingField.Category, action: TrackingField.Action, label: String? = null, value: Long? = null)
}
