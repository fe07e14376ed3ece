/*
 * Enumerates the three notification categories; ordinals run 0 to 2 in declared order.
 */
package jp.veldalix.gamewith.domain.model.notifications

import jp.veldalix.gamewith.domain.model.ValueObject

enum class NotificationCategory: ValueObject {
    SNS,
    ANNOUNCEMENT,
    WALKTHROUGH_ANNOUNCEMENT,
}
