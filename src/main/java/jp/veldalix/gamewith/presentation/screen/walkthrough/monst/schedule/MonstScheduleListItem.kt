/*
 * Rows of the schedule list share this interface, each stating its ItemType.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemType

interface MonstScheduleListItem {
    val itemType: ItemType
}
