package jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity

/**
 * The kinds of rows in the Monster Strike schedule list.
 */
enum class ItemType(val value: Int) {
    SECTION(0),
    CONTENT(1),
    QUEST(2),
    EMPTY(3),
    ADS(4),
}
