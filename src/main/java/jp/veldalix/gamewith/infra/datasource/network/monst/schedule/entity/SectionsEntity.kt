/*
 * A titled schedule section holding its entries. It is also a list row, with itemType defaulting
 * to SECTION, so section headers and ItemsEntity rows can share one list.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

import androidx.annotation.Keep
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleListItem

@Keep
data class SectionsEntity(
        var title: String = "",
        var background_image_url: String = "",
        var is_quest: Boolean = false,
        override var itemType: ItemType = ItemType.SECTION,
        val items: List<ItemsEntity> = listOf()
) : MonstScheduleListItem
