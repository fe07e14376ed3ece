/*
 * Kinds of list row, each paired with a distinct integer value from 0 through 5.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

enum class ItemViewType(val value: Int) {
    VIEW_TYPE_SECTION(0),
    VIEW_TYPE_ITEM(1),
    VIEW_TYPE_EMPTY(2),
    VIEW_TYPE_QUEST(3),
    VIEW_TYPE_ADS(4),
    VIEW_TYPE_CONNECT_FAILED(5),
}
