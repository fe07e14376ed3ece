/*
 * Holds one schedule entry and doubles as a list row through MonstScheduleListItem. Defaults stand
 * in for fields missing from the response; isFirstInSection and itemType are mutable so they can
 * be set after parsing.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

import androidx.annotation.Keep
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleListItem

@Keep
data class ItemsEntity(
        val title: String = "",
        val detail_url: String = "",
        val image_url: String = "",
        val display_term: String = "",
        val is_available: Boolean = false,
        val is_ended: Boolean = false,
        val is_special: Boolean = false,
        val difficulty: String? = null,
        val sticky: String? = null,
        val is_splitter: Boolean = false,
        val is_after_tomorrow: Boolean = false,
        var isFirstInSection: Boolean = false,
        override var itemType: ItemType = ItemType.CONTENT
) : MonstScheduleListItem
